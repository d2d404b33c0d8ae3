/*
 * Converts dp sizes to pixels for the current screen.
 */
package app.util;

import android.content.Context;

public final class DisplayUtils {

    /** Density-independent pixels to whole pixels, rounded to the nearest. */
    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds up from one half. For example, 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
