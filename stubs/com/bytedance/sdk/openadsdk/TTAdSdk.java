package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle ad SDK (ads; not served): hands out the ad manager, which never has an ad. */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return MANAGER;
    }
}
