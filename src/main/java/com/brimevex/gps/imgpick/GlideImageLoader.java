package com.brimevex.gps.imgpick;

import android.app.Activity;
import android.net.Uri;
import android.widget.ImageView;

import com.lzy.imagepicker.loader.ImageLoader;
import com.teredy.whereis.R;

import h.g.a.c;
import h.g.a.m.j.h_2;

import java.io.File;

public class GlideImageLoader implements ImageLoader {

    @Override
    public void f(Activity activity, String path, ImageView imageView, int width, int height) {
        c.t(activity).r(Uri.fromFile(new File(path)))
                .f(h_2.a)
                .v0(imageView);
    }

    @Override
    public void k(Activity activity, String path, ImageView imageView, int width, int height) {
        // Paths starting with "android" are passed as a plain string instead of a file Uri. Both
        // of the drawable calls below use the default image.
        boolean isAndroidPath = path.startsWith("android");
        h.g.a.h_2 requestManager = c.t(activity);
        (isAndroidPath ? requestManager.s(path) : requestManager.r(Uri.fromFile(new File(path))))
                .h( R.drawable.ic_default_image)
                .W( R.drawable.ic_default_image)
                .f(h_2.a)
                .v0(imageView);
    }
}
