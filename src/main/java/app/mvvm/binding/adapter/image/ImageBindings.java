/*
 * Static helpers for views' bindings. loadImage hands the URL to Glide and uses the same drawable
 * as both placeholder and error image; setImageResource forwards to the ImageView.
 */
package app.mvvm.binding.adapter.image;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/** Binding adapters for images: a picture loaded from a URL (placeholder until then), or a drawable resource. */
public class ImageBindings {
    public static void loadImage(ImageView imageView, String url, Drawable placeholder) {
        Glide.with(imageView.getContext()).load(url).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void setImageResource(ImageView imageView, int resId) {
        imageView.setImageResource(resId);
    }
}
