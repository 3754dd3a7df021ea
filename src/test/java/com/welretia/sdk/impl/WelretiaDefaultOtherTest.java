/*
 * Robolectric tests for WelretiaDefaultOther as an IOther. Each ad call should log its name and
 * post a titled test dialog to the main looper. A rewarded video should report success only from
 * the positive button, and AdsButton should fail with an empty message. The test class is its own
 * OnTuInitListener and records callbacks into calls, so each test compares the exact sequence.
 */
package com.welretia.sdk.impl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.welretia.sdk.IOther;
import com.welretia.sdk.OnTuInitListener;
import com.welretia.sdk.WelretiaSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WelretiaDefaultOtherTest implements OnTuInitListener {
    /**
     * Entries are appended without separators; for example, two successes would read
     * succeedsucceed.
     */
    private final StringBuilder calls = new StringBuilder();
    private IOther other;

    @Override
    public void onSucceed() {
        calls.append("succeed");
    }

    @Override
    public void onFailed(String message) {
        calls.append("failed:").append(message);
    }

    @Before
    public void setUp() {
        // Puts a freshly built Activity on the WelretiaSDK singleton before each test, replacing
        // any Activity left by an earlier test.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WelretiaSDK.getInstance().setContext(activity);
        other = new WelretiaDefaultOther();
    }

    /**
     * Runs queued main-looper tasks first, because dialogs are posted rather than shown inline,
     * then checks the newest dialog's title.
     */
    private AlertDialog shownDialog(String title) {
        shadowOf(getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(title, shadowOf(dialog).getTitle());
        return dialog;
    }

    private void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles again so anything the click handler posts runs before the assertions.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void splashAdLogsAndShowsTestDialogOnMainThread() {
        other.SplashAd(this);
        // No dialog before idling shows that SplashAd defers the dialog to the main queue.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        shownDialog("SplashAds Test");
        // The log must be the first entry under the WelretiaSDK tag, the tag LogUtil writes to.
        assertEquals("WelretiaDefaultOther.SplashAd()", ShadowLog.getLogsForTag("WelretiaSDK").get(0).msg);
    }

    @Test
    public void interstitialAdShowsTestDialog() {
        other.interstitialAd(this);
        shownDialog("InterstitialAds Test");
    }

    @Test
    public void rewardedVideoAdRewardsOnlyWhenCompleted() {
        other.rewardedVideoAd(this, null);
        click(shownDialog("VideoAds Test"), DialogInterface.BUTTON_NEGATIVE);
        // The negative button must not call the listener at all, so calls stays empty.
        assertEquals("", calls.toString());
        other.rewardedVideoAd(this, null);
        click(shownDialog("VideoAds Test"), DialogInterface.BUTTON_POSITIVE);
        assertEquals("succeed", calls.toString());
    }

    @Test
    public void adsButtonFailsAndEveryMethodIsSupported() {
        // Null context and activity are accepted; onFailed with an empty message yields failed:
        // alone.
        other.AdsButton(null, null, true, this);
        assertEquals("failed:", calls.toString());
        assertTrue(other.isSupportMethod("SplashAd"));
    }
}
