/*
 * Caches remote videos in the app's cache directory. On a hit, getProxyUrl returns the local file
 * path. On a miss, it starts a background download and returns the original URL unchanged, so the
 * caller can stream it for now and get the cached copy on a later call.
 */
package com.welretia.sdk.moregame;

import android.content.Context;

import com.welretia.sdk.moregame.util.AppUtil;

import java.io.File;
import java.io.IOException;

public class VideoProxyCache {
    private static VideoProxyCache instance;
    private final File cacheDir;

    private VideoProxyCache(Context context) {
        cacheDir = context.getCacheDir();
    }

    /**
     * Created once, on the first call; Context arguments on later calls are not used.
     */
    public static synchronized VideoProxyCache getInstance(Context context) {
        if (null == instance) {
            instance = new VideoProxyCache(context);
        }
        return instance;
    }

    public String getProxyUrl(final String url) {
        // The file name is the hex form of the URL's hashCode; for example, a hash of 255 names
        // the file ff.
        final File file = new File(cacheDir, Integer.toHexString(url.hashCode()));
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        // Each miss starts its own thread, so repeated calls before a download finishes start more
        // downloads.
        new Thread() {
            @Override
            public void run() {
                try {
                    // Downloading into a temp file and renaming it only afterwards means the
                    // exists check sees only finished copies.
                    File part = File.createTempFile("part", null, cacheDir);
                    AppUtil.download(url, part);
                    part.renameTo(file);
                } catch (IOException e) {
                    AppUtil.log("VideoProxyCache", e.toString());
                }
            }
        }.start();
        return url;
    }
}
