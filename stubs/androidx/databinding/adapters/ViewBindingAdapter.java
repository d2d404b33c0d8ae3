// Replacement for the androidx data-binding runtime (databinding-adapters is not served by the registry).
package androidx.databinding.adapters;

import android.graphics.drawable.Drawable;
import android.view.View;

/** Sets View attributes from a binding. */
public class ViewBindingAdapter {

    public static void setBackground(View view, Drawable drawable) {
        view.setBackground(drawable);
    }
}
