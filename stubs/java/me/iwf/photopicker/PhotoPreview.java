package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Part of the PhotoPicker stand-in (see {@link PhotoPicker}): the builder the app calls opens
 * {@link PhotoPreviewActivity} on the given photos at the given one. Only the members the app
 * calls.
 */
public class PhotoPreview {
    static final String EXTRA_PHOTOS = "PHOTOS";
    static final String EXTRA_CURRENT_ITEM = "CURRENT_ITEM";

    public static PhotoPreviewBuilder builder() {
        return new PhotoPreviewBuilder();
    }

    public static class PhotoPreviewBuilder {
        private Intent intent = new Intent();

        public PhotoPreviewBuilder setPhotos(ArrayList<String> photos) {
            intent.putStringArrayListExtra(EXTRA_PHOTOS, photos);
            return this;
        }

        public PhotoPreviewBuilder setCurrentItem(int currentItem) {
            intent.putExtra(EXTRA_CURRENT_ITEM, currentItem);
            return this;
        }

        /**
         * The preview only shows the photos; it has no delete button.
         */
        public PhotoPreviewBuilder setShowDeleteButton(boolean showDeleteButton) {
            return this;
        }

        public void start(Activity activity) {
            intent.setClass(activity, PhotoPreviewActivity.class);
            activity.startActivity(intent);
        }
    }
}
