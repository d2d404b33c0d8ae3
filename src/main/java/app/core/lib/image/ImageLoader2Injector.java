/*
 * Static setters that DaggerAppComponent calls to store a MemCacheInfo and a Prefser in an
 * ImageLoader2's public fields, one plain write each.
 */
package app.core.lib.image;

import app.user.session.MemCacheInfo;
import storage.Prefser;

/** Sets the injected fields of ImageLoader2 (DaggerAppComponent calls these). */
public final class ImageLoader2Injector {
    public static void injectMemCacheInfo(ImageLoader2 instance, MemCacheInfo value) {
        instance.memCacheInfo = value;
    }

    public static void injectPrefser(ImageLoader2 instance, Prefser value) {
        instance.prefser = value;
    }
}
