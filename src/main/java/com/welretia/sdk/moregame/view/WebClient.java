/*
 * Keeps http and https links inside the WebView and hands any other scheme to the system as a VIEW
 * intent.
 */
package com.welretia.sdk.moregame.view;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class WebClient extends WebViewClient {
    private WebActivity activity;

    WebClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("http:") || url.startsWith("https:")) {
            // Returning false lets the WebView load the link itself.
            return false;
        }
        // If no app handles the scheme, startActivity throws ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}
