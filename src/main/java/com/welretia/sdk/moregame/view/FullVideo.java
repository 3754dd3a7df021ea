/*
 * VideoView that fills whatever size its parent allows, without keeping the video's aspect ratio.
 */
package com.welretia.sdk.moregame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class FullVideo extends VideoView {
    public FullVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for EXACTLY and AT_MOST, and 0 for
        // UNSPECIFIED.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
