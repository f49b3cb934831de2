package com.guo.android_extend.widget;

/**
 * Stand-in for android_extend's CameraFrameData (com.guo.android_extend.widget), which no
 * registry serves here: one preview frame on its way to CameraGLSurfaceView, with what the
 * OnCameraListener's onPreview returned for it.
 */
public class CameraFrameData {
    final int mWidth;
    final int mHeight;
    final int mFormat;
    final byte[] mData;
    final Object mParams;

    CameraFrameData(int width, int height, int format, byte[] data, Object params) {
        mWidth = width;
        mHeight = height;
        mFormat = format;
        mData = data;
        mParams = params;
    }
}
