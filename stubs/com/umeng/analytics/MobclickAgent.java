package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for Umeng analytics: the served jar (com.umeng.umsdk:analytics 8.0.0) fails the JVM's bytecode check
 * under Robolectric (VerifyError in MobclickAgent), so this plain one records and sends nothing.
 */
public final class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
