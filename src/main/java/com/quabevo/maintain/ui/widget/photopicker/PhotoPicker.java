/*
 * Collects picker options into a Bundle under the EXTRA_ keys and starts PhotoPickerActivity for a
 * result with them. Options never set are simply absent from the intent extras.
 */
package com.quabevo.maintain.ui.widget.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Builds the request for PhotoPickerActivity; the chosen paths come back to the activity under
 * KEY_SELECTED_PHOTOS with the given request code.
 */
public class PhotoPicker {
    /**
     * Package-level keys shared with the picker activities; PhotoPagerActivity also returns its
     * list under KEY_SELECTED_PHOTOS.
     */
    static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    static final String EXTRA_SHOW_GIF = "SHOW_GIF";
    static final String EXTRA_PREVIEW_ENABLED = "PREVIEW_ENABLED";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        /**
         * Each setter overwrites its own key, so calling one twice keeps the last value.
         */
        private Bundle mExtras = new Bundle();

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            mExtras.putInt(EXTRA_MAX_COUNT, photoCount);
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            mExtras.putBoolean(EXTRA_SHOW_CAMERA, showCamera);
            return this;
        }

        public PhotoPickerBuilder setShowGif(boolean showGif) {
            mExtras.putBoolean(EXTRA_SHOW_GIF, showGif);
            return this;
        }

        public PhotoPickerBuilder setPreviewEnabled(boolean previewEnabled) {
            mExtras.putBoolean(EXTRA_PREVIEW_ENABLED, previewEnabled);
            return this;
        }

        public void start(Activity activity, int requestCode) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtras(mExtras);
            // The result arrives in this activity's onActivityResult under the given requestCode.
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
