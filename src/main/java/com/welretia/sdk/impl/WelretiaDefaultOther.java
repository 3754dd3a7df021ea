/*
 * Stands in for a real ad provider by showing test dialogs. Each ad call logs its invocation
 * through the WelretiaSDK singleton and then builds an AlertDialog inside a Runnable passed to the
 * SDK's runOnMainThread. The dialogs are built on the Activity taken from the SDK when this object
 * is constructed. Of the ad calls, only the rewarded-video dialog reports back to the caller; the
 * splash and interstitial dialogs just close.
 */
package com.welretia.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.welretia.sdk.WelretiaSDK;
import com.welretia.sdk.IAdsListener;
import com.welretia.sdk.IOther;
import com.welretia.sdk.OnTuInitListener;

public class WelretiaDefaultOther implements IOther {

    /**
     * Read once when the object is constructed, so the SDK must already hold its Activity by then;
     * every dialog below is attached to this Activity.
     */
    private Activity context = WelretiaSDK.getInstance().getContext();

    @Override
    public boolean isSupportMethod(String methodName) {
        // Every method name is reported as supported, whatever string is passed.
        return true;
    }

    @Override
    public void AdsButton(Context context, Activity activity, boolean isDebug, OnTuInitListener listener) {
        // Shows nothing and reports failure at once, with an empty message.
        listener.onFailed("");
    }

    @Override
    public void SplashAd(final OnTuInitListener listener) {
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultOther.class.getSimpleName() + ".SplashAd()");
        // The dialog is built inside the Runnable handed to runOnMainThread rather than directly
        // on the calling thread.
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // The listener is not called from this dialog; Close only dismisses it.
                new AlertDialog.Builder(context)
                        .setTitle("SplashAds Test")
                        .setMessage(
                                "You have integrated the Splash ad correctly."
                                + " The Splash ad will be shown in production environment.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
            }
        });
    }

    @Override
    public void interstitialAd(final OnTuInitListener listener) {
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultOther.class.getSimpleName() + ".interstitialAd()");
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // As with the splash dialog, Close only dismisses and the listener is not called.
                new AlertDialog.Builder(context)
                        .setTitle("InterstitialAds Test")
                        .setMessage(
                                "You have integrated the interstitial ad correctly."
                                + " The interstitial ad will be shown in production environment.")
                        .setPositiveButton("Close", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create().show();
            }
        });
    }

    @Override
    public void rewardedVideoAd(final OnTuInitListener listener, IAdsListener iAdsListener) {
        WelretiaSDK.getInstance().getLogUtil().invocation(WelretiaDefaultOther.class.getSimpleName() + ".rewardedVideoAd()");
        WelretiaSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Two buttons simulate the outcome of the video.
                new AlertDialog.Builder(context)
                        .setTitle("VideoAds Test")
                        .setMessage("Video AD is showing now, click on completed to simulate players have completed watching the video ad, callback will be received"
                                + " and please ensure the reward logic is placed inside the callback function. Click on not-completed to simulate players do not watching the video ad completely.")
                        .setNegativeButton("NOT COMPLETED", new DialogInterface.OnClickListener() {
                            // Simulates an unfinished video: the dialog closes and no callback is
                            // made.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton("COMPLETED", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Simulates a finished video; this is the only path in this class
                                // that calls onSucceed.
                                listener.onSucceed();
                            }
                        }).create().show();
            }
        });
    }
}
