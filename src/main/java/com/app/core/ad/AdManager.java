/*
 * Holds one ad-loading handle per screen. init creates it for the activity, loadBanner empties the
 * given container without using the handle, and release drops the reference.
 */
package com.app.core.ad;

import android.app.Activity;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The main screen's banner slot, filled from the ad SDK (Pangle). The SDK here is a stand-in that has no
 * banner to give, so the slot is left empty.
 */
public class AdManager {
    public TTAdNative adNative;

    public void init(Activity activity) {
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public void loadBanner(LinearLayout container) {
        container.removeAllViews();
    }

    public void release() {
        adNative = null;
    }
}
