/*
 * Contract for ad requests: each ad method takes an OnTuInitListener for its outcome, and
 * isSupportMethod lets a caller check a method by name.
 */
package com.welretia.sdk;

import android.app.Activity;
import android.content.Context;

public interface IOther {
    boolean isSupportMethod(String methodName);

    void AdsButton(Context context, Activity activity, boolean isDebug, OnTuInitListener listener);

    void SplashAd(OnTuInitListener listener);

    void interstitialAd(OnTuInitListener listener);

    void rewardedVideoAd(OnTuInitListener listener, IAdsListener iAdsListener);
}
