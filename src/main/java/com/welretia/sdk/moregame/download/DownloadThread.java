/*
 * Worker thread for one APK download. It saves the file under the service's savePath, named by the
 * URL's last path segment. It then sends the result to the service's handler and stops its own
 * start request.
 */
package com.welretia.sdk.moregame.download;

import android.net.Uri;
import android.os.Message;

import com.welretia.sdk.moregame.bean.GameInfo;
import com.welretia.sdk.moregame.util.AppUtil;

import java.io.File;

final class DownloadThread extends Thread {
    private DownloadService service;
    private GameInfo gameInfo;
    private int startId;

    DownloadThread(DownloadService service, GameInfo gameInfo, int startId) {
        this.service = service;
        this.gameInfo = gameInfo;
        this.startId = startId;
    }

    @Override
    public void run() {
        // The message starts as what 0. Only a finished download sets what 1 with the file path,
        // so any exception leaves what 0.
        Message msg = service.handler.obtainMessage(0);
        try {
            File file = new File(service.savePath, Uri.parse(gameInfo.getApk()).getLastPathSegment());
            AppUtil.download(gameInfo.getApk(), file);
            msg.what = 1;
            msg.obj = file.getAbsolutePath();
        } catch (Exception e) {
            AppUtil.log("DownloadService", e.toString());
        }
        service.handler.sendMessage(msg);
        // stopSelf(startId) stops the service only if this is its most recent start request, so a
        // later start keeps it running.
        service.stopSelf(startId);
    }
}
