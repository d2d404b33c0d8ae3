package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle ad SDK (ads; not served): every splash-ad request answers, on the main thread,
 * through onError with Pangle's "no fill" code 20001.
 */
public final class TTAdNative {
    public static final int NO_AD = 20001;

    TTAdNative() {
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        // Timeout ignored, so onTimeout never fires, unlike Pangle's loader.
        new Handler(Looper.getMainLooper()).post(() -> listener.onError(NO_AD, "no ad"));
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
