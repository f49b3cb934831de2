/*
 * Plays the video at the VIDEO_PATH extra with standard media controls. The COVER_PATH image is
 * shown on top until the player reports it is prepared, and then the cover is hidden.
 */
package com.cybevio.common;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;

import com.cybevio.common.Views.FullVideoView;
import com.squareup.picasso.Picasso;

/**
 * 播放视频，加载完成前显示封面
 * extra "COVER_PATH" 封面地址，"VIDEO_PATH" 视频地址
 */
public class PlayVideoActivity extends BaseActivity {

    private ImageView mCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        mCover = (ImageView) findViewById(R.id.video_cover);
        Picasso.with(this).load(getIntent().getStringExtra("COVER_PATH")).into(mCover);
        FullVideoView videoView = (FullVideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        // The listener is registered before setVideoURI starts preparing the video.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // GONE also removes the cover from layout, which reveals the video beneath it.
                mCover.setVisibility(View.GONE);
            }
        });
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("VIDEO_PATH")));
        videoView.start();
    }
}
