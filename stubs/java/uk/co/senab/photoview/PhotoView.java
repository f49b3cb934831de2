package uk.co.senab.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * Stand-in for PhotoView 1.x (uk.co.senab.photoview.PhotoView), which no registry serves here:
 * an ImageView that fits its photo to the view, zooms it with two fingers (1x to 3x), drags it
 * while zoomed, and tells its OnPhotoTapListener of single taps on or beside the photo.
 * Only the members the app calls.
 */
public class PhotoView extends ImageView {
    private static final float MAX_SCALE = 3f;

    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mZoomMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    private PhotoViewAttacher.OnPhotoTapListener mTapListener;
    private final GestureDetector mGestureDetector;
    private final ScaleGestureDetector mScaleDetector;

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                tap(e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                mZoomMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float[] values = new float[9];
                mZoomMatrix.getValues(values);
                float scale = values[Matrix.MSCALE_X];
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                mZoomMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        mTapListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mZoomMatrix.reset();
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /** A zoomed photo keeps horizontal drags from the pager until its edge shows. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = shownRect();
        return rect != null && (direction > 0 ? rect.right > getWidth() + 1 : rect.left < -1);
    }

    /** The photo as it is drawn now, in view coordinates; null without a photo. */
    private RectF shownRect() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mDrawMatrix.mapRect(rect);
        return rect;
    }

    private void tap(float x, float y) {
        if (mTapListener == null) {
            return;
        }
        RectF rect = shownRect();
        if (rect != null && rect.contains(x, y)) {
            mTapListener.onPhotoTap(this, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
        } else {
            mTapListener.onOutsidePhotoTap();
        }
    }

    /** Fits the photo in the middle of the view. */
    private void fit() {
        Drawable d = getDrawable();
        mBaseMatrix.reset();
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && getWidth() > 0) {
            mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    /** Keeps a zoomed photo covering the view where it can, then draws it. */
    private void apply() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mZoomMatrix);
        RectF rect = shownRect();
        if (rect != null) {
            float dx = rect.width() <= getWidth() ? (getWidth() - rect.width()) / 2 - rect.left
                    : Math.min(0, -rect.left) + Math.max(0, getWidth() - rect.right);
            float dy = rect.height() <= getHeight() ? (getHeight() - rect.height()) / 2 - rect.top
                    : Math.min(0, -rect.top) + Math.max(0, getHeight() - rect.bottom);
            mZoomMatrix.postTranslate(dx, dy);
            mDrawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(mDrawMatrix);
    }
}
