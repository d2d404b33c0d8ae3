/*
 * Both methods read the display metrics from the given context's resources on each call and return
 * the pixel count widened from int to float.
 */
package app.platform.common.util;

import android.content.Context;

/** Screen size in pixels (the splash ad slot asks for the whole screen). */
public final class ScreenUtil {

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
