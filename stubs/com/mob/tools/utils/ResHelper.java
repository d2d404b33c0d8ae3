package com.mob.tools.utils;

import android.content.Context;

/** Stand-in for MobTools (not served): dp to pixels. */
public final class ResHelper {
    public static int dipToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
