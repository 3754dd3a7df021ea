/*
 * Host hook reporting when the more-games page is shown and closed.
 */
package com.welretia.sdk.moregame.callback;

public interface MoregameCallback {
    void onShow();

    void onClose();
}
