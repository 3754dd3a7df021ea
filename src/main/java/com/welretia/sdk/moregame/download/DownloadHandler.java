/*
 * Handles the result message of an APK download on behalf of DownloadService. Whatever the result,
 * it first empties the "ApkInfo" preferences, where the service stores the URL now downloading to
 * prevent duplicates. On success it opens the downloaded file with the package installer; on
 * failure it shows a network-error toast.
 */
package com.welretia.sdk.moregame.download;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.welretia.sdk.moregame.TDFileProvider;
import com.welretia.sdk.moregame.util.AppUtil;

import java.io.File;

final class DownloadHandler extends Handler {
    private DownloadService service;

    DownloadHandler(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Clearing "ApkInfo" on both success and failure removes the "url" entry that
        // DownloadService checks, so the same APK can be requested again after any result.
        SharedPreferences preferences = this.service.getSharedPreferences(
                "ApkInfo", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.commit();
        // A what of 1 means success, with msg.obj holding the file path; any other value is
        // treated as a failure.
        if (msg.what == 1) {
            Toast.makeText(this.service.getApplicationContext(),
                    "下载完成", Toast.LENGTH_LONG).show();
            String filepath = (String) msg.obj;
            Intent intent = new Intent(
                    Intent.ACTION_VIEW);
            File file = new File(filepath);
            // From Android M on, the file is shared as a content Uri from TDFileProvider, using
            // the authority package name plus ".welretia.fileprovider"; for package
            // "com.example.game" that gives "com.example.game.welretia.fileprovider".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // setFlags replaces all flags with the read grant, so NEW_TASK has to be added
                // afterwards; the activity is started from a Service context, not from an
                // Activity.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                String fileAuthority = service.getPackageName() + ".welretia.fileprovider";
                AppUtil.log("DownloadService", fileAuthority);
                AppUtil.log("DownloadService", filepath);

                Uri contentUri = TDFileProvider.getUriForFile(this.service.getApplicationContext(), fileAuthority, file);
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(contentUri,
                        "application/vnd.android.package-archive");
            } else {
                // Before M, a plain file Uri is passed instead.
                intent.setDataAndType(Uri.fromFile(file),
                        "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            service.startActivity(intent);
        } else {
            Toast.makeText(
                    this.service.getApplicationContext(),
                    "下载失败，网络异常", Toast.LENGTH_LONG).show();
        }
    }
}
