package uk.co.senab.photoview;

import android.view.View;

/**
 * Stand-in for PhotoView 1.x's PhotoViewAttacher (uk.co.senab.photoview), which no registry
 * serves here. The app uses only its tap listener; the zoom itself lives in {@link PhotoView}.
 */
public class PhotoViewAttacher {

    /** Told of a single tap: on the photo (x, y as fractions of the shown photo) or beside it. */
    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);

        void onOutsidePhotoTap();
    }
}
