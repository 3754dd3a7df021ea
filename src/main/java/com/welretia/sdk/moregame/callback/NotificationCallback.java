/*
 * Host hook reporting taps on, and closing of, the promo video screen.
 */
package com.welretia.sdk.moregame.callback;

public interface NotificationCallback {
    void onNotifyClick();

    void onNotifyClose();
}
