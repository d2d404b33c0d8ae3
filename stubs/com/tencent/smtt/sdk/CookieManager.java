package com.tencent.smtt.sdk;

/** Stand-in for Tencent X5's CookieManager (a web engine; not run here): the one instance; the system WebView keeps the cookies. */
public final class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();

    public static CookieManager getInstance() {
        return INSTANCE;
    }
}
