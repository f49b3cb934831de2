package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for PhotoPicker (me.iwf.photopicker), which no registry serves here: the builder the
 * app calls opens {@link PhotoPickerActivity}, which lists the device's images (MediaStore) and
 * returns the chosen paths under {@link #KEY_SELECTED_PHOTOS}. Only the members the app calls.
 */
public class PhotoPicker {
    public final static String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_GRID_COLUMN = "COLUMN";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private Intent intent = new Intent();

        /**
         * Up to this many photos; below 1 one photo is chosen.
         */
        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            intent.putExtra(EXTRA_MAX_COUNT, Math.max(photoCount, 1));
            return this;
        }

        /**
         * Taking a photo with the camera is a device feature this stand-in leaves out.
         */
        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int columnCount) {
            intent.putExtra(EXTRA_GRID_COLUMN, columnCount);
            return this;
        }

        /**
         * The list has no preview of its own: a tap chooses the photo.
         */
        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            intent.putExtra(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            intent.setClass(activity, PhotoPickerActivity.class);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
