/*
 * Reacts to the video in VideoActivity being ready to play. It dismisses and clears the activity's
 * loading dialog, then adds a VideoInfoListener to the MediaPlayer.
 */
package com.welretia.sdk.moregame.view;

import android.media.MediaPlayer;

final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    VideoActivity activity;

    VideoPreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        if (null != activity.progressDialog && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
        // The info listener receives this object, which gives it access to the activity.
        mediaPlayer
                .setOnInfoListener(new VideoInfoListener(this));
    }
}
