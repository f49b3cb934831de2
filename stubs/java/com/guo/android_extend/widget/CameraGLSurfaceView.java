package com.guo.android_extend.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.YuvImage;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;

/**
 * Stand-in for android_extend's CameraGLSurfaceView (com.guo.android_extend.widget), which no
 * registry serves here: shows the preview frames CameraSurfaceView hands it, turned and mirrored
 * as set up, with a box around each Rect that onPreview returned for the frame. It draws with a
 * Canvas on its surface rather than with OpenGL. Only the members the app calls.
 */
public class CameraGLSurfaceView extends SurfaceView {
    private boolean mFit;
    private boolean mMirror;
    private int mRotate;
    private final Paint mPaint = new Paint();

    public CameraGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(4);
        mPaint.setColor(Color.GREEN);
    }

    void setRenderConfig(boolean fit, boolean mirror, int rotate) {
        mFit = fit;
        mMirror = mirror;
        mRotate = rotate;
    }

    /**
     * 画一帧：转成图片，旋转、翻转后缩放到画面上，再画人脸框
     */
    void render(CameraFrameData frame) {
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.lockCanvas();
        if (canvas == null) {
            // 画面还没有建好
            return;
        }
        try {
            // Each frame is turned into a JPEG at quality 80 and then decoded to a Bitmap before
            // it is drawn, so the picture loses detail and every frame pays for an encode and a
            // decode; the library's view instead hands the YUV data to OpenGL.
            YuvImage yuv = new YuvImage(frame.mData, frame.mFormat, frame.mWidth, frame.mHeight, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            yuv.compressToJpeg(new Rect(0, 0, frame.mWidth, frame.mHeight), 80, out);
            Bitmap bmp = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());

            Matrix matrix = new Matrix();
            matrix.postRotate(mRotate);
            RectF bounds = new RectF(0, 0, frame.mWidth, frame.mHeight);
            matrix.mapRect(bounds);
            matrix.postTranslate(-bounds.left, -bounds.top);
            if (mMirror) {
                matrix.postScale(-1, 1, bounds.width() / 2, 0);
            }
            float sx = getWidth() / bounds.width();
            float sy = getHeight() / bounds.height();
            if (mFit) {
                sx = sy = Math.min(sx, sy);
            }
            matrix.postScale(sx, sy);

            canvas.drawColor(Color.BLACK);
            canvas.drawBitmap(bmp, matrix, null);
            if (frame.mParams instanceof Rect[]) {
                for (Rect rect : (Rect[]) frame.mParams) {
                    RectF box = new RectF(rect);
                    matrix.mapRect(box);
                    canvas.drawRect(box, mPaint);
                }
            }
        } finally {
            holder.unlockCanvasAndPost(canvas);
        }
    }
}
