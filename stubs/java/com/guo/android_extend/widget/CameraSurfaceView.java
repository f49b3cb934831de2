package com.guo.android_extend.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

/**
 * Stand-in for android_extend's CameraSurfaceView (com.guo.android_extend.widget), which no
 * registry serves here: the surface the camera previews into. When it is created it asks the
 * OnCameraListener for the opened camera, starts the preview and hands every frame to the
 * listener's onPreview, then to the CameraGLSurfaceView set up with it, which shows the frame.
 * When it is destroyed it stops the preview and releases the camera. Only the members the app
 * calls.
 */
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {
    private static final String TAG = "CameraSurfaceView";

    public interface OnCameraListener {
        /** 打开并设置好相机 */
        Camera setupCamera();

        /** 预览的格式和大小定下之后 */
        void setupChanged(int format, int width, int height);

        /** 返回 true 时不自动开始预览 */
        boolean startPreviewLater();

        /** 每一帧，返回交给渲染的数据 */
        Object onPreview(byte[] data, int width, int height, int format, long timestamp);

        void onBeforeRender(CameraFrameData data);

        void onAfterRender(CameraFrameData data);
    }

    private OnCameraListener mOnCameraListener;
    private CameraGLSurfaceView mGLSurfaceView;
    private Camera mCamera;
    private int mWidth;
    private int mHeight;
    private int mFormat;

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnCameraListener(OnCameraListener listener) {
        mOnCameraListener = listener;
    }

    /**
     * 画面交给 glView 显示：fit 为 true 时保持宽高比，mirror 左右翻转，rotate 顺时针旋转的度数
     */
    public void setupGLSurafceView(CameraGLSurfaceView glView, boolean fit, boolean mirror, int rotate) {
        mGLSurfaceView = glView;
        glView.setRenderConfig(fit, mirror, rotate);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mCamera = mOnCameraListener.setupCamera();
        Camera.Parameters parameters = mCamera.getParameters();
        mWidth = parameters.getPreviewSize().width;
        mHeight = parameters.getPreviewSize().height;
        mFormat = parameters.getPreviewFormat();
        mOnCameraListener.setupChanged(mFormat, mWidth, mHeight);
        try {
            mCamera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.e(TAG, "setPreviewDisplay: " + e);
        }
        mCamera.setPreviewCallback(this);
        if (!mOnCameraListener.startPreviewLater()) {
            mCamera.startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Object params = mOnCameraListener.onPreview(data, mWidth, mHeight, mFormat, System.currentTimeMillis());
        if (mGLSurfaceView != null) {
            CameraFrameData frame = new CameraFrameData(mWidth, mHeight, mFormat, data, params);
            mOnCameraListener.onBeforeRender(frame);
            mGLSurfaceView.render(frame);
            mOnCameraListener.onAfterRender(frame);
        }
    }
}
