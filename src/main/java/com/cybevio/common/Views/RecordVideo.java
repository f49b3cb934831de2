package com.cybevio.common.Views;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * 小视频录制控件：显示相机预览，record开始用MediaRecorder录到文件，每秒回调一次时间，
 * 录满MAX_TIME秒时回调onRecordFinish
 */
public class RecordVideo extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * 最长录制时间(秒)，进度条的max与之相同
     */
    public static final int MAX_TIME = 10;

    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private File mRecordFile;
    private int mTimeCount = 0;
    private OnRecordListener mOnRecordListener;
    private Handler mHandler = new Handler();

    private Runnable mTimeTask = new Runnable() {
        @Override
        public void run() {
            mTimeCount++;
            mOnRecordListener.onRecordUpdate(mTimeCount);
            if (mTimeCount >= MAX_TIME) {
                mOnRecordListener.onRecordFinish();
            } else {
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    public interface OnRecordListener {
        void onRecordUpdate(int timeCount);

        void onRecordFinish();
    }

    public RecordVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    /**
     * 开始录制
     */
    public void record(OnRecordListener listener) {
        mOnRecordListener = listener;
        mTimeCount = 0;
        try {
            initCamera();
            mRecordFile = File.createTempFile("video_", ".mp4",
                    getContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES));
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mMediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mMediaRecorder.setVideoSize(640, 480);
            mMediaRecorder.setVideoEncodingBitRate(1024 * 1024);
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setPreviewDisplay(getHolder().getSurface());
            mMediaRecorder.setOutputFile(mRecordFile.getAbsolutePath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mHandler.postDelayed(mTimeTask, 1000);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            releaseRecord();
        }
    }

    /**
     * 停止录制，录好的文件保留
     */
    public void stopRecord() {
        mHandler.removeCallbacks(mTimeTask);
        if (mMediaRecorder != null) {
            try {
                mMediaRecorder.stop();
            } catch (RuntimeException e) {
                // 时间太短没有录到数据时stop会出错
                e.printStackTrace();
            }
            releaseRecord();
        }
    }

    /**
     * 停止并回到没有录制的状态(文件已由调用者删除)
     */
    public void stop() {
        stopRecord();
        mTimeCount = 0;
        mRecordFile = null;
    }

    public int getTimeCount() {
        return mTimeCount;
    }

    public File getmRecordFile() {
        return mRecordFile;
    }

    private void initCamera() throws IOException {
        if (mCamera != null) {
            return;
        }
        mCamera = Camera.open();
        mCamera.setDisplayOrientation(90);
        mCamera.setPreviewDisplay(getHolder());
        mCamera.startPreview();
    }

    private void releaseRecord() {
        if (mMediaRecorder != null) {
            mMediaRecorder.release();
            mMediaRecorder = null;
        }
        if (mCamera != null) {
            mCamera.lock();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            initCamera();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        stopRecord();
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
