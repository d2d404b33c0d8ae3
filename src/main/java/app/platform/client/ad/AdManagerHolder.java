/*
 * Static accessor that returns the ad SDK's manager straight from TTAdSdk on each call; it keeps
 * no reference of its own.
 */
package app.platform.client.ad;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/** Holds the ad SDK's manager for the splash screen and the ad download service. */
public final class AdManagerHolder {

    public static TTAdManager get() {
        return TTAdSdk.getAdManager();
    }
}
