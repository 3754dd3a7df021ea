/*
 * Eager singleton that holds one NotificationCallback and one MoregameCallback for the host to
 * register. Each setter replaces the previous callback, and each getter returns null until its
 * callback is set.
 */
package com.welretia.sdk.moregame;

import com.welretia.sdk.moregame.callback.MoregameCallback;
import com.welretia.sdk.moregame.callback.NotificationCallback;

public class ATPUSH {
    private static final ATPUSH instance = new ATPUSH();
    /**
     * A callback must be registered before the event that reads it. The tests set callbacks before
     * building the activities that report through them.
     */
    private NotificationCallback notificationCallback;
    private MoregameCallback moregameCallback;

    public static ATPUSH getInstance() {
        return instance;
    }

    public NotificationCallback getNotificationCallback() {
        return notificationCallback;
    }

    public void setNotificationCallback(NotificationCallback notificationCallback) {
        this.notificationCallback = notificationCallback;
    }

    public MoregameCallback getMoregameCallback() {
        return moregameCallback;
    }

    public void setMoregameCallback(MoregameCallback moregameCallback) {
        this.moregameCallback = moregameCallback;
    }
}
