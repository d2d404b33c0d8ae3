package com.brimevex.gps.ui.wight;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;

import h.v.b.b.r_2;

public class X5WebView extends r_2 {

    public Context x;

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        x = context;
        // A failure in any setter skips the settings after it, but construction still completes.
        configureSettings(this);
    }

    public final void configureSettings(r_2 webView) {
        try {
            WebSettings settings = webView.getSettings();

            settings.j(true);
            settings.i(true);
            settings.a(true);
            settings.n(true);
            settings.o(true);
            settings.m(true);

            settings.k(true);

            settings.b(true);

            settings.g(true);
            settings.h(true);

            settings.c(Long.MAX_VALUE);
            settings.l(WebSettings.PluginState.ON_DEMAND);
            settings.d(2);
            settings.e("utf-8");
            settings.f(false);

            webView.n(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CookieManager getCookieManager() {
        return CookieManager.d();
    }
}
