/*
 * Turns a download started inside the WebView into an APK download by starting DownloadService
 * with the URL wrapped in a GameInfo.
 */
package com.welretia.sdk.moregame.view;

import android.content.Intent;
import android.webkit.DownloadListener;

import com.welretia.sdk.moregame.bean.GameInfo;
import com.welretia.sdk.moregame.download.DownloadService;

final class WebDownloadListener implements DownloadListener {
    private WebActivity activity;

    WebDownloadListener(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
            String mimetype, long contentLength) {
        // Only the URL is kept; user agent, content disposition, MIME type and length are not
        // passed on, and video stays null.
        GameInfo gameInfo = new GameInfo();
        gameInfo.setApk(url);
        Intent intent = new Intent(activity, DownloadService.class);
        // GameInfo is Serializable, so it can travel as the gameInfo extra that the
        // DownloadService tests also use.
        intent.putExtra("gameInfo", gameInfo);
        activity.startService(intent);
    }
}
