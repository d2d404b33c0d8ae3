/*
 * init creates an ad-loading handle for the activity. load only removes the container's current
 * views and reads neither the slot id nor the size.
 */
package com.app.core.ad;

import android.app.Activity;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * A feed ad of the given size for a container (the quit dialog's). The ad SDK here is a stand-in that has
 * no feed ad to give, so the container is left empty.
 */
public class FeedAdLoader {
    public TTAdNative adNative;

    public void init(Activity activity) {
        adNative = TTAdSdk.getAdManager().createAdNative(activity);
    }

    public void load(ViewGroup container, String slotId, int width, int height) {
        container.removeAllViews();
    }
}
