/*
 * Once-per-second countdown on the video screen: it shows the remaining seconds, then swaps the
 * countdown for the close button.
 */
package com.welretia.sdk.moregame.view;

import android.view.View;

final class CloseTask implements Runnable {
    private VideoActivity activity;

    CloseTask(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // While countdown is positive, the task shows it, decrements it and reposts itself after 1
        // s. For example, starting at 2 it shows 2, then 1, and on the third run it shows close
        // and sets closed.
        if (activity.countdown > 0) {
            activity.timeText.setText(String.valueOf(activity.countdown));
            activity.countdown--;
            activity.handler.postDelayed(this, 1000);
        } else {
            activity.timeText.setVisibility(View.GONE);
            activity.closeButton.setVisibility(View.VISIBLE);
            activity.closed = true;
        }
    }
}
