/*
 * Robolectric tests for WebActivity, VideoActivity and VideoProxyCache. The test instance
 * registers itself in ATPUSH as both callbacks and appends each event to calls, so strings such as
 * show close encode order. The web tests cover load settings, the progress dialog, link routing
 * and downloads. The video tests call the prepared, info and error listeners directly with a
 * MediaPlayer whose duration is overridden, and advance the main looper's clock to run the
 * countdown.
 */
package com.welretia.sdk.moregame.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welretia.sdk.moregame.ATPUSH;
import com.welretia.sdk.moregame.VideoProxyCache;
import com.welretia.sdk.moregame.bean.GameInfo;
import com.welretia.sdk.moregame.callback.MoregameCallback;
import com.welretia.sdk.moregame.callback.NotificationCallback;
import com.welretia.sdk.moregame.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoregameViewsTest implements MoregameCallback, NotificationCallback {
    /**
     * Expected APK URL, compared with the GameInfo extra of each started service.
     */
    private static final String APK = "https://games.example/game.apk";
    /**
     * onClose and onNotifyClose both append close, so a lone close does not say which one fired.
     */
    private final StringBuilder calls = new StringBuilder();
    private WebActivity webActivity;

    @Override
    public void onShow() {
        calls.append("show ");
    }

    @Override
    public void onClose() {
        calls.append("close");
    }

    @Override
    public void onNotifyClick() {
        calls.append("click");
    }

    @Override
    public void onNotifyClose() {
        calls.append("close");
    }

    private WebView web() {
        // Registered before building, since calls already holds show once setup returns.
        ATPUSH.getInstance().setMoregameCallback(this);
        // The web_url extra names the page to load; setup takes the activity through create, start
        // and resume.
        webActivity = Robolectric.buildActivity(WebActivity.class, new Intent().putExtra("web_url", "https://games.example/")).setup().get();
        // The view is looked up by id name through AppUtil.getId, which returns 0 if no such id
        // exists.
        return webActivity.findViewById(AppUtil.getId(webActivity, "webView"));
    }

    private VideoActivity video(String apk) {
        ATPUSH.getInstance().setNotificationCallback(this);
        GameInfo gameInfo = new GameInfo();
        gameInfo.setApk(apk);
        // The video path does not exist, so playback never starts on its own and the tests drive
        // the listeners by hand.
        gameInfo.setVideo("file:///missing/promo.mp4");
        return Robolectric.buildActivity(VideoActivity.class, new Intent().putExtra("gameInfo", gameInfo)).setup().get();
    }

    private static void assertStartedDownload(Activity activity) {
        // Takes the next started-service intent; the cast throws if none was started.
        Intent intent = shadowOf(activity).getNextStartedService();
        assertEquals(APK, ((GameInfo) intent.getSerializableExtra("gameInfo")).getApk());
    }

    @Test
    public void webShowsPageAndClosesOnBack() {
        WebView webView = web();
        assertEquals("https://games.example/", shadowOf(webView).getLastLoadedUrl());
        // The page must run with JavaScript enabled and load from cache before the network.
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertEquals(WebSettings.LOAD_CACHE_ELSE_NETWORK, webView.getSettings().getCacheMode());
        assertEquals("show ", calls.toString());
        // Back should finish the activity and report onClose after onShow.
        webActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(webActivity.isFinishing());
        assertEquals("show close", calls.toString());
    }

    @Test
    public void webProgressDialogShowsWhileLoading() {
        WebChromeClient client = shadowOf(web()).getWebChromeClient();
        // At 50 the dialog shows; at 100 it must be dismissed.
        client.onProgressChanged(null, 50);
        ProgressDialog dialog = webActivity.progressDialog;
        assertTrue(dialog.isShowing());
        client.onProgressChanged(null, 100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void webKeepsOnlyWebLinksAndStartsDownloads() {
        WebView webView = web();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertFalse(client.shouldOverrideUrlLoading(webView, "http://games.example/next"));
        // A web link is not overridden and starts no activity.
        assertNull(shadowOf(webActivity).getNextStartedActivity());
        // A non-web scheme is overridden and leaves as a VIEW intent with the same URL.
        assertTrue(client.shouldOverrideUrlLoading(webView, "market://details?id=game"));
        Intent intent = shadowOf(webActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=game", intent.getDataString());
        // A download started from the page must start DownloadService with that URL.
        shadowOf(webView).getDownloadListener().onDownloadStart(APK, "", "", "", 1);
        assertStartedDownload(webActivity);
    }

    @Test
    public void videoPlaysThenCountsDownToClose() {
        // An empty apk means this video has no game to download.
        VideoActivity activity = video("");
        assertEquals("file:///missing/promo.mp4", shadowOf(activity.videoView).getVideoPath());
        // The progress dialog shows from setup until the player is prepared.
        assertTrue(activity.progressDialog.isShowing());
        // Overriding getDuration gives 2000 ms, which VideoInfoListener turns into a 2 s
        // countdown.
        MediaPlayer player = new MediaPlayer() {
            @Override
            public int getDuration() {
                return 2000;
            }
        };
        shadowOf(activity.videoView).getOnPreparedListener().onPrepared(player);
        // The prepared listener must dismiss the dialog and clear the field.
        assertNull(activity.progressDialog);
        // This reaches VideoInfoListener only if onPrepared registered it on this player.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // Runs the posted CloseTask once: it shows 2, drops the countdown to 1 and reposts itself
        // 1 s ahead.
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        assertEquals("2", activity.timeText.getText().toString());
        // Each one-second step runs one reposted task: the first shows 1, and the second finds 0
        // and shows the close button.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, activity.timeText.getVisibility());
        assertEquals(View.VISIBLE, activity.closeButton.getVisibility());
        assertTrue(activity.closed);
        // Buffering still toggles the loading view after the countdown has finished.
        shadowOf(player).invokeInfoListener(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0);
        assertEquals(View.VISIBLE, activity.loadingView.getVisibility());
    }

    @Test
    public void videoErrorShowsCloseAtOnceAndCloseFinishes() {
        VideoActivity activity = video("");
        // A null player must still be handled, and true must come back.
        assertTrue(shadowOf(activity.videoView).getOnErrorListener().onError(null, 1, 0));
        assertNull(activity.progressDialog);
        assertEquals(View.GONE, activity.loadingView.getVisibility());
        // performClick returns true only if a listener is attached; the click must report close
        // and finish the activity.
        assertTrue(activity.closeButton.performClick());
        assertEquals("close", calls.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void videoTapDownloadsOnlyGamesWithApk() {
        VideoActivity activity = video("");
        ((View) activity.videoView.getParent()).performClick();
        assertNull(shadowOf(activity).getNextStartedService());
        activity = video(APK);
        ((View) activity.videoView.getParent()).performClick();
        assertStartedDownload(activity);
        // Only the tap on the game with an APK reports onNotifyClick, so click appears once.
        assertEquals("click", calls.toString());
    }

    @Test
    public void proxyCachePlaysCachedCopyNextTime() throws Exception {
        // A file: URI works as the video source because URL.openStream also reads file URLs.
        File video = File.createTempFile("promo", ".mp4");
        video.deleteOnExit();
        Files.write(video.toPath(), "ftyp".getBytes());
        String url = video.toURI().toString();
        // The singleton may already exist from an earlier test, and its cache directory comes from
        // the first context it was given.
        VideoProxyCache cache = VideoProxyCache.getInstance(RuntimeEnvironment.getApplication());
        String path = cache.getProxyUrl(url);
        // The first call misses, so it returns the URL unchanged while the download runs in the
        // background.
        assertEquals(url, path);
        // Polls up to 100 times at 20 ms intervals, about 2 s; each call that still misses starts
        // another download thread.
        for (int i = 0; i < 100 && path.equals(url); i++) {
            Thread.sleep(20);
            path = cache.getProxyUrl(url);
        }
        // The returned path now points at the cached copy, which holds the same bytes.
        assertEquals("ftyp", new String(Files.readAllBytes(new File(path).toPath())));
    }
}
