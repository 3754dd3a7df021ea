/*
 * On a playback error, clears the video screen's loading UI and shows the close button at once,
 * skipping the countdown.
 */
package com.welretia.sdk.moregame.view;

import android.media.MediaPlayer;
import android.view.View;

final class VideoErrorListener implements MediaPlayer.OnErrorListener {
    private VideoActivity activity;

    VideoErrorListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            // Nulling the field after dismissing it means later null checks see no dialog.
            activity.progressDialog = null;
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.closeButton.setVisibility(View.VISIBLE);
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and does not call its completion listener.
        return true;
    }
}
