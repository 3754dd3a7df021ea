/*
 * Handles the video screen's media info events. On the first rendered frame it hides loading, sets
 * the countdown and posts closeTask. Buffering start and end show and hide the loading view.
 */
package com.welretia.sdk.moregame.view;

import android.media.MediaPlayer;
import android.view.View;

final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    private VideoActivity activity;

    /**
     * Takes the activity from the VideoPreparedListener, so both listeners work on the same
     * screen.
     */
    VideoInfoListener(VideoPreparedListener listener) {
        this.activity = listener.activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            activity.loadingView.setVisibility(View.GONE);
            // Converts milliseconds to whole seconds; for example, 2000 gives 2. Any duration
            // under 1000, including negative values, leaves nothing to count, so CloseTask shows
            // close on its first run.
            activity.countdown = mediaPlayer.getDuration() / 1000;
            activity.handler.post(activity.closeTask);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            activity.loadingView.setVisibility(View.VISIBLE);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            activity.loadingView.setVisibility(View.GONE);
        }
        // Returning false reports the event as not consumed.
        return false;
    }
}
