/*
 * Static helpers: debug logging, resource id lookup by name in the app's own package, and a
 * blocking download from a URL to a file.
 */
package com.welretia.sdk.moregame.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class AppUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static int getLayout(Context context, String name) {
        return getResource(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getResource(context, name, "id");
    }

    public static int getStyle(Context context, String name) {
        return getResource(context, name, "style");
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists, so callers get 0
     * rather than an exception.
     */
    private static int getResource(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * Blocks until done, and Android rejects network access on the main thread, so call it from a
     * worker. If openStream throws, for example on HTTP 404, the output file is never created; a
     * later failure leaves a partial file. try-with-resources closes both streams either way.
     */
    public static void download(String url, File file) throws IOException {
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
    }
}
