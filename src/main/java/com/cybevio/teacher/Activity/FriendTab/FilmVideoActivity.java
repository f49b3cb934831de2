/*
 * Records a video while a button is held, shows the clip in a player, then either discards it or
 * hands its path to IssueVideoActivity. onCreate attaches the press-and-hold listener only when
 * the permission check passes; otherwise a full grant in onRequestPermissionsResult relaunches the
 * screen so onCreate runs again. RecordFinish can be reached both from the recorder's finish
 * callback and from lifting the finger, and the mRecordFinished flag makes only the first call
 * switch the layout. Confirm uses request code 1, and a RESULT_OK reply is passed back to this
 * screen's caller before it closes; close and back delete the recorded file.
 */
package com.cybevio.teacher.Activity.FriendTab;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.jzvd.JZVideoPlayerStandard;

import com.cybevio.common.CommonTools;
import com.cybevio.common.Views.RecordVideo;
import com.cybevio.teacher.R;

import java.io.File;

public class FilmVideoActivity extends Activity {
    @BindView(R.id.film_video)
    ImageView mFilmVideo;
    @BindView(R.id.record_view)
    RecordVideo mRecordView;
    @BindView(R.id.progressBar)
    ProgressBar mProgress;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.confirm)
    ImageView mConfirm;
    @BindView(R.id.video)
    JZVideoPlayerStandard mVideoPlay;

    /**
     * Set once RecordFinish has switched to playback, so a second call from the other path returns
     * at once.
     */
    private boolean mRecordFinished = false;
    /**
     * Requested with request code 1, and all three must be granted before recording is enabled.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_film_video);
        ButterKnife.bind(this);

        mProgress.bringToFront();
        // When the check fails, FilmEvent is not called here; recording starts only after the
        // relaunch in onRequestPermissionsResult.
        if (CommonTools.checkAndRequestPermiss(this, 1, PERMISSIONS)) {
            FilmEvent();
        }

        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The file is deleted before finishing so a discarded clip does not stay on
                // storage.
                DeleteVideo();
                finish();
            }
        });

        mConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(FilmVideoActivity.this,IssueVideoActivity.class);
                // The confirm button is made visible in RecordFinish, after a recorded file
                // exists, so this path is non-null when tapped there.
                i.putExtra("video_path",mRecordView.getmRecordFile().getAbsolutePath());
                Log.e("video_path",mRecordView.getmRecordFile().getAbsolutePath());
                startActivityForResult(i,1);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 matches the request above; the result is forwarded so the caller learns the video
        // was issued.
        if(requestCode == 1 && resultCode == RESULT_OK){
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults array leaves this true, so the screen is relaunched in that case
        // too.
        boolean isAllGranted = true;

        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                isAllGranted = false;
                break;
            }
        }

        if (isAllGranted) {
            // Restarting runs onCreate again, where the permission check now passes and FilmEvent
            // attaches the recording listener.
            Intent intent = new Intent(this,FilmVideoActivity.class);
            startActivity(intent);
            finish();
        }
    }

    public void FilmEvent() {
        mFilmVideo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mProgress.setVisibility(View.VISIBLE);
                    mRecordView.record(new RecordVideo.OnRecordListener() {
                        @Override
                        public void onRecordUpdate(int timeCount) {
                            Log.e("progress", "----" + timeCount);
                            mProgress.setProgress(timeCount);
                        }

                        @Override
                        public void onRecordFinish() {
                            Log.e("progress", "finish");
                            // This is the path where the recorder itself ends recording, before
                            // the finger is lifted.
                            mRecordView.stopRecord();
                            RecordFinish();
                        }
                    });

                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mRecordView.stopRecord();
                    // Only a count above 1 keeps the clip; at a count of 1 or 0 the file is
                    // deleted, the recorder is stopped and a "recording too short" toast is shown.
                    if (mRecordView.getTimeCount() > 1) {
                        RecordFinish();
                    } else {
                        if(mRecordView.getmRecordFile() != null)
                            mRecordView.getmRecordFile().delete();
                        mRecordView.stop();
                        Toast.makeText(FilmVideoActivity.this, "视频录制时间太短", Toast.LENGTH_SHORT).show();
                    }
                }
                // Consuming every event keeps the gesture on this view, so ACTION_UP arrives here
                // after ACTION_DOWN.
                return true;
            }
        });
    }

    //拍摄结束后大按钮和进度条消失
    private void RecordFinish() {
        // Both the recorder's finish callback and ACTION_UP can land here; only the first call
        // proceeds.
        if (mRecordFinished)
            return;

        mProgress.setVisibility(View.GONE);
        mRecordView.setVisibility(View.GONE);
        mVideoPlay.setVisibility(View.VISIBLE);
        // Plays back the file just recorded.
        mVideoPlay.setUp(mRecordView.getmRecordFile().getAbsolutePath(), JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, "");
        mVideoPlay.startVideo();
        mRecordFinished = true;
        // Close and confirm fade in over 500 ms while the record button fades out; the buttons
        // become visible as the fade starts and the record button is hidden when its fade ends.
        AlphaAnimation fadeIn = new AlphaAnimation(0, 1);
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeIn.setDuration(500);
        fadeOut.setDuration(500);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                mClose.setVisibility(View.VISIBLE);
                mConfirm.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mFilmVideo.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The same fadeIn object runs on both buttons, so its start callback shows both.
        mClose.startAnimation(fadeIn);
        mConfirm.startAnimation(fadeIn);
        mFilmVideo.startAnimation(fadeOut);
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player handled the key itself, and then the screen stays
        // open.
        if (JZVideoPlayerStandard.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases every player when the screen is paused, so playback does not continue in the
        // background.
        JZVideoPlayerStandard.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void DeleteVideo(){
        // No file exists when nothing has been recorded yet, so the null check lets close and back
        // run before any recording.
        if(mRecordView.getmRecordFile()!=null) {
            File deleteFile = new File(mRecordView.getmRecordFile().getAbsolutePath());
            deleteFile.delete();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first lets the player leave full screen; otherwise it discards the recorded file
        // and closes the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (JZVideoPlayerStandard.backPress()) {
                return true;
            }
            DeleteVideo();
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
