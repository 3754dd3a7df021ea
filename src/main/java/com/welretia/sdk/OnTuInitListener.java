/*
 * Callback pair reporting success, or failure with a message, for SDK requests.
 */
package com.welretia.sdk;

public interface OnTuInitListener {
    void onSucceed();

    void onFailed(String message);
}
