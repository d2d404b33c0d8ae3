package com.tencent.smtt.sdk;

import android.content.Context;

/**
 * Stand-in for Tencent X5's QbSdk (a web engine; not run here): there is no X5 core to load, so init calls back
 * at once, reporting that the system WebView is used (onViewInitFinished(false)).
 */
public final class QbSdk {
    public static void initX5Environment(Context context, PreInitCallback callback) {
        // Calls back before returning; X5 calls back asynchronously.
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    public interface PreInitCallback {
        void onViewInitFinished(boolean x5CoreLoaded);

        void onCoreInitFinished();
    }
}
