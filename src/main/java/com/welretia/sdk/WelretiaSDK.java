/*
 * Process-wide singleton that holds the current Activity and one shared LogUtil, and posts work to
 * the main thread.
 */
package com.welretia.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class WelretiaSDK {
    private static final WelretiaSDK instance = new WelretiaSDK();
    private final LogUtil logUtil = new LogUtil();
    /**
     * Stays null until setContext is called, so getContext returns null before then.
     */
    private Activity context;

    public static WelretiaSDK getInstance() {
        return instance;
    }

    public Activity getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public LogUtil getLogUtil() {
        return logUtil;
    }

    public void runOnMainThread(Runnable runnable) {
        // Creates a new main-looper Handler on each call; post always queues the runnable, even
        // when called from the main thread, so it runs later and never inline.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
