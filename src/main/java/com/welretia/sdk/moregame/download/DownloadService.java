/*
 * An unbound Service that starts APK downloads for GameInfo objects sent in the start intent.
 * onCreate picks the storage root for downloads. Each start request runs a DownloadThread unless
 * the same APK URL is already in the "ApkInfo" preferences. It records that URL in "ApkInfo", and
 * DownloadHandler clears it once the download ends.
 */
package com.welretia.sdk.moregame.download;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.welretia.sdk.moregame.bean.GameInfo;

public class DownloadService extends Service {

    /**
     * Root directory for downloads: external storage when it is mounted, otherwise the app's
     * private files directory.
     */
    String savePath;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Created together with the service and given to it, so results from DownloadThread can be
     * delivered back through this handler.
     */
    Handler handler = new DownloadHandler(this);

    @Override
    public void onCreate() {
        super.onCreate();
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            savePath = Environment.getExternalStorageDirectory()
                    .getAbsolutePath();
        } else {
            savePath = this.getApplicationContext().getFilesDir()
                    .getAbsolutePath();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted service can receive a null intent; nothing is downloaded then.
        if (intent == null) {
            return START_NOT_STICKY;
        }
        GameInfo gameInfo = (GameInfo) intent
                .getSerializableExtra("gameInfo");
        // Only start a download when this apk is not already being downloaded
        if (!gameInfo.getApk().equals(
                getSharedPreferences("ApkInfo", MODE_PRIVATE).getString("url", "")
        )) {
            DownloadThread downloadThread = new DownloadThread(this, gameInfo, startId);
            downloadThread.start();
            Toast.makeText(this.getApplicationContext(),
                    "正在下载", Toast.LENGTH_LONG).show();
            SharedPreferences preferences = getSharedPreferences(
                    "ApkInfo", MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Written after the thread starts; until DownloadHandler clears it, further requests
            // for this URL are skipped.
            editor.putString("url", gameInfo.getApk());
            editor.commit();
        }
        return super.onStartCommand(intent, flags, startId);
    }
}
