package com.bytedance.sdk.openadsdk;

import android.content.Context;

/** Stand-in for the Pangle ad SDK (ads; not served): ad loaders that answer with no ad; no app downloads. */
public final class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative();
    }

    /** No ad ever starts a download, so there is no task to change or remove. */
    public TTGlobalAppDownloadController getGlobalAppDownloadController(Context context) {
        return new TTGlobalAppDownloadController() {
            @Override
            public void changeDownloadStatus(int internalStatusKey, long id) {
            }

            @Override
            public void removeDownloadTask(long id) {
            }
        };
    }
}
