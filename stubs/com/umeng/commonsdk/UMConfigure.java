package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's common SDK (analytics): the served jar (com.umeng.umsdk:common 9.4.4) fails the JVM's
 * bytecode check under Robolectric (VerifyError in UMConfigure), so this plain one starts nothing and sends nothing.
 */
public final class UMConfigure {
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
