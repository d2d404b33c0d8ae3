package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/** Replacement for the lzy ImagePicker (not served): how the app loads an image file into a view. */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);
}
