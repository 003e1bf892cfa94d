// Stand-in for ImagePicker of com.github.dhaval2404:imagepicker (not served here): picks a gallery image through
// ImagePickerActivity for a fragment, with only the members the app calls.
package com.github.dhaval2404.imagepicker;

import android.content.Intent;
import androidx.fragment.app.Fragment;

public final class ImagePicker {
    /** The request code the picked image comes back with to the fragment's onActivityResult (its uri is data.getData()). */
    static final int REQUEST_CODE = 2404;

    static final String EXTRA_MAX_SIZE_KB = "IMAGE_PICKER_EXTRA_MAX_SIZE_KB";
    static final String EXTRA_MAX_WIDTH = "IMAGE_PICKER_EXTRA_MAX_WIDTH";
    static final String EXTRA_MAX_HEIGHT = "IMAGE_PICKER_EXTRA_MAX_HEIGHT";

    private ImagePicker() {
    }

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static final class Builder {
        private final Fragment fragment;
        private int maxSizeKb;
        private int maxWidth;
        private int maxHeight;

        private Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        /** The result file is made smaller than maxSize kB (JPEG quality lowered as needed). */
        public Builder compress(int maxSize) {
            maxSizeKb = maxSize;
            return this;
        }

        /** The result image is scaled down to fit in maxWidth x maxHeight. */
        public Builder maxResultSize(int maxWidth, int maxHeight) {
            this.maxWidth = maxWidth;
            this.maxHeight = maxHeight;
            return this;
        }

        public void start() {
            Intent intent = new Intent(fragment.requireContext(), ImagePickerActivity.class)
                    .putExtra(EXTRA_MAX_SIZE_KB, maxSizeKb)
                    .putExtra(EXTRA_MAX_WIDTH, maxWidth)
                    .putExtra(EXTRA_MAX_HEIGHT, maxHeight);
            // Opens only the gallery; the library by default first offers a choice of camera or
            // gallery.
            fragment.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
