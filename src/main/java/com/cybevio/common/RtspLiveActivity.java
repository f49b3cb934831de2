/*
 * Plays a live stream whose address arrives in the "rtsp_url" intent extra, with a loading dialog
 * up until the player reports it is prepared. On Wi-Fi, playback starts at once; otherwise a
 * dialog asks first. Either path that starts playback also arms check10s, which closes the screen
 * with an error toast if preparation has not happened within ten seconds. Player errors end the
 * screen the same way, and completion simply finishes it. Two buttons and the back key switch
 * between a portrait 16:9 container and a landscape full-screen one, with isFull recording which
 * is active.
 */
package com.cybevio.common;

import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.cybevio.common.Views.CommonDialog;
import com.cybevio.common.Views.FullVideoView;
import com.cybevio.common.Views.LoadingDialog;

public class RtspLiveActivity extends BaseActivity {

    FullVideoView videoView;
    private LinearLayout mControlMenu;
    private ImageView fullScreen;
    private ImageView smallScreen;
    /**
     * Read by onKeyDown so back leaves full screen before it leaves the screen.
     */
    private boolean isFull = false;
    private RelativeLayout liveRel;
    /**
     * Set only by the prepared callback and read by the ten-second check; nothing sets it back to
     * false.
     */
    private boolean isPlaying = false;
    /**
     * Display size read once in onCreate; its x value sizes the video container in both layouts.
     */
    Point point;

    Uri uri;
    /**
     * Created with the activity, so the delayed check runs on the main thread and can be cleared
     * in onDestroy.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtsp_live);

        point = new Point();
        LoadingDialog.showDialog(RtspLiveActivity.this);
        getWindowManager().getDefaultDisplay().getSize(point);
        // Expects the launching intent to carry the stream address under "rtsp_url".
        String url = getIntent().getExtras().getString("rtsp_url");
        uri = Uri.parse(url);
        videoView = (FullVideoView) findViewById(R.id.video_view);
        fullScreen = (ImageView) findViewById(R.id.live_full);
        smallScreen = (ImageView) findViewById(R.id.live_small);
        mControlMenu = (LinearLayout) findViewById(R.id.live_menu);
        liveRel = (RelativeLayout) findViewById(R.id.live_rel);
        // setAnchorView is overridden with an empty body, so the controller ignores the anchor
        // that VideoView hands it.
        videoView.setMediaController(new MediaController(this){
            @Override
            public void setAnchorView(View view) {

            }
        });
        videoView.requestFocus();
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                finish();
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playError();
                // Returning true marks the error as handled, so VideoView does not show its own
                // error dialog before playError closes the screen.
                return true;
            }
        });
        // Tapping the container toggles the control menu between visible and gone.
        liveRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlMenu.getVisibility() == View.GONE)
                    mControlMenu.setVisibility(View.VISIBLE);
                else
                    mControlMenu.setVisibility(View.GONE);
            }
        });
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Marks success for check10s and removes the loading dialog.
                isPlaying = true;
                LoadingDialog.dismissDialog(RtspLiveActivity.this);
            }
        });
        fullScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelHeightFull();
            }
        });
        smallScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRelHeightSmall();
            }
        });
        // The 10-second countdown starts with playback, so it does not run while the non-Wi-Fi
        // dialog stays open.
        if (CommonTools.isWifi(this)) {
            videoView.setVideoURI(uri);
            videoView.start();
            check10s();
        } else {
            // The loading dialog shown at the top of onCreate is closed so it does not sit over
            // the confirmation dialog.
            LoadingDialog.dismissDialog(RtspLiveActivity.this);
            NotWifiRemind();
        }
    }

    private void NotWifiRemind() {
        new CommonDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前网络状态不是wifi，播放将产生流量费用")
                .setPositiveButton("播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reopens the loading dialog that was dismissed before the prompt, then
                        // repeats the Wi-Fi start sequence, including the ten-second check.
                        LoadingDialog.showDialog(RtspLiveActivity.this);
                        videoView.setVideoURI(uri);
                        videoView.start();
                        check10s();
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                }).create().show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back press with repeat count 0 is considered. In full screen it returns to the
        // small layout and consumes the key; otherwise the default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            if (isFull) {
                setRelHeightSmall();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setRelHeightSmall() {
        isFull = false;
        quitFullScreen();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ViewGroup.LayoutParams params = liveRel.getLayoutParams();
        // The height is 9/16 of the measured width, using integer division, e.g. a width of 1080
        // gives 9720 / 16 = 607 pixels.
        params.height = point.x * 9 / 16;
        liveRel.setLayoutParams(params);
        fullScreen.setVisibility(View.VISIBLE);
        smallScreen.setVisibility(View.GONE);
        getSupportActionBar().show();
    }

    public void setRelHeightFull() {
        isFull = true;
        setFullScreen();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        ViewGroup.LayoutParams params = liveRel.getLayoutParams();
        // After the switch to landscape, the width measured in onCreate is reused as the container
        // height.
        params.height = point.x;
        liveRel.setLayoutParams(params);
        getSupportActionBar().hide();
        fullScreen.setVisibility(View.GONE);
        smallScreen.setVisibility(View.VISIBLE);

    }

    private void setFullScreen() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    private void quitFullScreen() {
        final WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN is cleared by masking the attribute flags directly, then
        // FLAG_LAYOUT_NO_LIMITS is also cleared.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }


    /**
     * Shared by the error listener and the ten-second check: closes the loading dialog, shows a
     * toast and finishes.
     */
    public void playError() {
        LoadingDialog.dismissDialog(RtspLiveActivity.this);
        Toast.makeText(RtspLiveActivity.this, "视频加载失败", Toast.LENGTH_SHORT).show();
        finish();
    }

    public void check10s() {
        // After 10000 ms the screen is closed with the error toast, unless onPrepared has already
        // set isPlaying.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isPlaying)
                    playError();
            }
        }, 10000);
    }

    @Override
    protected void onDestroy() {
        // A check still pending when the screen goes is dropped with it, and so is its loading
        // dialog, which that check would have closed.
        handler.removeCallbacksAndMessages(null);
        LoadingDialog.dismissDialog(this);
        super.onDestroy();
    }
}
