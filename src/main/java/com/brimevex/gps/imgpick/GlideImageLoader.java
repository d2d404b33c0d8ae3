/*
 * Adapts the image picker's loader interface to Glide, loading local images into views with full
 * disk caching.
 */
package com.brimevex.gps.imgpick;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.teredy.whereis.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height) {
        // Preview loads the file as a file Uri, with no placeholder or error image.
        Glide.with(activity).load(Uri.fromFile(new File(path)))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // Paths starting with "android" are passed to Glide as plain strings for it to resolve.
        // Any other path, such as /sdcard/a.jpg, becomes a file Uri. The same default drawable
        // shows while loading and on failure.
        boolean isAndroidPath = path.startsWith("android");
        RequestManager requestManager = Glide.with(activity);
        (isAndroidPath ? requestManager.load(path) : requestManager.load(Uri.fromFile(new File(path))))
                .error( R.drawable.ic_default_image)
                .placeholder( R.drawable.ic_default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }
}
