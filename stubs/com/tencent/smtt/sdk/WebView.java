/*
 * Calls go to the inner android.webkit.WebView; getSettings builds a fresh wrapper per call over
 * the same settings.
 */
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Stand-in for Tencent X5's WebView (a web engine; not run here): a FrameLayout around Android's own WebView. */
public class WebView extends FrameLayout {
    private final android.webkit.WebView view;

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        view = new android.webkit.WebView(context);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public WebSettings getSettings() {
        return new WebSettings(view.getSettings());
    }

    public void setVerticalScrollbarOverlay(boolean overlay) {
        view.setVerticalScrollbarOverlay(overlay);
    }

    public void loadUrl(String url) {
        view.loadUrl(url);
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        view.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void setDownloadListener(DownloadListener listener) {
        view.setDownloadListener(listener::onDownloadStart);
    }
}
