/*
 * Shows a progress dialog on WebActivity while a page loads and removes it when loading reaches
 * 100. It reads and writes the activity's progressDialog field directly.
 */
package com.welretia.sdk.moregame.view;

import android.app.ProgressDialog;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.welretia.sdk.moregame.util.AppUtil;

final class ProgressChromeClient extends WebChromeClient {
    private WebActivity activity;

    ProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(WebView view, int newProgress) {
        // Setting the field to null after dismissing means the next page load creates a new
        // dialog.
        if (newProgress == 100) {
            if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                activity.progressDialog = null;
            }
        } else {
            // The first progress report below 100 creates and shows the dialog; later reports only
            // update its progress.
            if (null == activity.progressDialog) {
                activity.progressDialog = new ProgressDialog(activity, AppUtil.getStyle(activity, "CustomDialog"));
                activity.progressDialog.show();
            } else {
                activity.progressDialog.setProgress(newProgress);
            }
        }
    }
}
