package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;

/** Stand-in for MobTools (not served): runs a callback on the main thread. */
public final class UIHandler {
    public static boolean sendEmptyMessage(int what, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendEmptyMessage(what);
    }
}
