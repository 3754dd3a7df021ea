/*
 * Shows a web page whose URL comes from the "web_url" intent extra, with JavaScript on and cache
 * used first. ProgressChromeClient manages the progressDialog field during loading, and WebClient
 * and WebDownloadListener receive this activity. The MoregameCallback from ATPUSH is told when the
 * page is shown and when the Back key closes it.
 */
package com.welretia.sdk.moregame.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welretia.sdk.moregame.ATPUSH;
import com.welretia.sdk.moregame.util.AppUtil;
import com.welretia.sdk.moregame.callback.MoregameCallback;

public class WebActivity extends Activity {
    private WebView webView;
    ProgressDialog progressDialog;
    MoregameCallback moregameCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtil.getLayout(this, "activity_moregame"));

        moregameCallback = ATPUSH.getInstance().getMoregameCallback();

        webView = findViewById(AppUtil.getId(this, "webView"));
        String url = getIntent().getStringExtra("web_url");
        webView.loadUrl(url);
        webView.setWebViewClient(new WebClient(this));
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // A cached copy is used whenever one exists, even if it has expired, and the network is
        // used only otherwise.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setWebChromeClient(new ProgressChromeClient(this));
        webView.setDownloadListener(new WebDownloadListener(this));

        // onShow is called once onCreate finishes, while the page may still be loading.
        moregameCallback.onShow();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the page, even when the WebView has history, and onClose is called
        // after finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            moregameCallback.onClose();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // A dialog still open when the activity ends is dismissed here, covering the case where
        // loading never reached 100.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
