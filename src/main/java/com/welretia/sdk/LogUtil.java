/*
 * Writes a method name to the Android info log under the tag WelretiaSDK.
 */
package com.welretia.sdk;

import android.util.Log;

public class LogUtil {
    public void invocation(String method) {
        Log.i("WelretiaSDK", method);
    }
}
