/*
 * A Tencent X5 WebView that configures its own settings in the constructor. It enables JavaScript
 * and automatic window opening, file access, zoom with the on-screen controls hidden, wide
 * viewport, multiple windows, DOM storage, geolocation and the app cache. If any setting throws,
 * the exception is printed and swallowed, and the settings after it keep their defaults.
 */
package com.brimevex.gps.ui.wight;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;

import com.tencent.smtt.sdk.WebView;

public class X5WebView extends WebView {

    /**
     * The context passed to the constructor, held for the whole life of the view.
     */
    public Context context;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        configureSettings(this);
    }

    public final void configureSettings(WebView webView) {
        try {
            WebSettings settings = webView.getSettings();

            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setAllowFileAccess(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setSupportMultipleWindows(true);

            settings.setLoadWithOverviewMode(true);

            settings.setAppCacheEnabled(true);

            settings.setDomStorageEnabled(true);
            settings.setGeolocationEnabled(true);

            // Long.MAX_VALUE sets no practical limit on the app cache size.
            settings.setAppCacheMaxSize(Long.MAX_VALUE);
            settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
            settings.setCacheMode(2);
            settings.setDefaultTextEncodingName("utf-8");
            settings.setDisplayZoomControls(false);

            webView.setVerticalScrollbarOverlay(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the SDK's process-wide CookieManager, so cookies set here are shared by every X5
     * view.
     */
    public CookieManager getCookieManager() {
        return CookieManager.getInstance();
    }
}
