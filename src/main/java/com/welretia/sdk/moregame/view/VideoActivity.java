/*
 * Full-screen video player for a promoted game, described by the GameInfo sent in the intent.
 * onCreate locks the current orientation, shows a progress dialog and plays the video through a
 * VideoProxyCache URL. VideoPreparedListener and VideoErrorListener receive this activity and work
 * on its fields, such as progressDialog. Tapping the video frame starts DownloadService for the
 * game's APK; tapping the close image notifies the callback and finishes. The play position saved
 * in onPause is restored in onRestart.
 */
package com.welretia.sdk.moregame.view;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.welretia.sdk.moregame.ATPUSH;
import com.welretia.sdk.moregame.VideoProxyCache;
import com.welretia.sdk.moregame.util.AppUtil;
import com.welretia.sdk.moregame.bean.GameInfo;
import com.welretia.sdk.moregame.callback.NotificationCallback;
import com.welretia.sdk.moregame.download.DownloadService;

public class VideoActivity extends Activity implements
        View.OnClickListener {
    FullVideo videoView;
    TextView timeText;
    ImageView closeButton;
    ImageView loadingView;

    private FrameLayout frameLayout;

    /**
     * These fields have no package-private use in this class; they are left open to the helper
     * classes that receive this activity.
     */
    int countdown;
    private GameInfo gameInfo;
    boolean closed = false;
    NotificationCallback notificationCallback;
    ProgressDialog progressDialog = null;
    Handler handler = new Handler();

    Runnable closeTask = new CloseTask(this);

    private String proxyUrl;
    private int playPosition;


    @Override
    public void onBackPressed() {
        // Back key is ignored on this screen
    }

    /**
     * Views are matched by ids looked up through AppUtil by resource name, not through a generated
     * R class.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == AppUtil.getId(this, "image_close")) {
            notificationCallback.onNotifyClose();
            finish();
        } else if (v.getId() == AppUtil.getId(this, "frame")) {
            // An empty APK URL means there is nothing to download, so the tap does nothing and no
            // click is reported.
            if (!gameInfo.getApk().isEmpty()) {
                notificationCallback.onNotifyClick();
                Intent intent = new Intent(this,
                        DownloadService.class);
                intent.putExtra("gameInfo", gameInfo);
                // DownloadService skips the request if the same APK URL is already downloading.
                startService(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(AppUtil.getLayout(this, "activity_video"));

        // Locks the screen to whatever orientation the activity starts in, so rotating does not
        // recreate it during playback.
        Configuration configuration = this.getResources().getConfiguration(); //获取设置的配置信息
        int ori = configuration.orientation; //获取屏幕方向
        if (ori == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        if (ori == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        notificationCallback = ATPUSH.getInstance().getNotificationCallback();

        frameLayout = findViewById(AppUtil.getId(this, "frame"));
        videoView = findViewById(AppUtil.getId(this, "videoview"));
        timeText = findViewById(AppUtil.getId(this, "tv_time"));
        closeButton = findViewById(AppUtil.getId(this, "image_close"));
        loadingView = findViewById(AppUtil.getId(this, "image_loadview"));

        closeButton.setOnClickListener(this);
        frameLayout.setOnClickListener(this);

        // Stays visible until VideoPreparedListener dismisses it once the video is ready.
        if (null == progressDialog) {
            progressDialog = new ProgressDialog(this, AppUtil.getStyle(this, "CustomDialog"));
            progressDialog.show();
        }

        gameInfo = (GameInfo) this.getIntent().getSerializableExtra("gameInfo");

        // If the proxy cache cannot be created or cannot give a URL, the original video URL is
        // played directly.
        try {
            VideoProxyCache proxyCache = VideoProxyCache.getInstance(getApplication());
            proxyUrl = proxyCache.getProxyUrl(gameInfo.getVideo());
            AppUtil.log("ATVideoViewActivity", "proxyUrl: " + proxyUrl);
        } catch (Exception e) {
            proxyUrl = gameInfo.getVideo();
        }

        videoView.setVideoPath(proxyUrl);

        videoView.setVisibility(View.VISIBLE);
        timeText.setVisibility(View.VISIBLE);

        videoView.setOnPreparedListener(new VideoPreparedListener(this));

        videoView.setOnErrorListener(new VideoErrorListener(this));

        videoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        videoView.stopPlayback();
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (null != videoView) {
            videoView.pause();
            // Stores the position so onRestart can resume from it.
            playPosition = videoView.getCurrentPosition();
            AppUtil.log("ATVideoViewActivity", "position: " + playPosition);
        }
    }

    @Override
    protected void onRestart() {
        // onRestart follows only onStop, so a pause without a stop does not go through this resume
        // path.
        super.onRestart();

        if (null != videoView) {
            videoView.seekTo(playPosition);
            videoView.start();
        }
    }


}
