/*
 * Adjusts the activity window's status bar: its colour, the shade of its icons, and whether
 * content is laid out under it. Each call changes only that one aspect.
 */
package app.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

public final class StatusBarUtil {

    /** Colours the status bar (a colour value, not a resource id). */
    public static void setStatusBarColor(Activity activity, int color) {
        // Below API 21 the call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    /** A light status bar gets dark icons. */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // Reads the current flags so that only the light-status-bar bit changes and the other
            // system UI flags stay as they are.
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** Lets the content run under a see-through status bar. */
    public static void setTranslucentStatus(Activity activity, boolean on) {
        // Unlike the two methods above, this one has no version check.
        if (on) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
