/*
 * Holds two public fields that the DI graph writes after construction; both stay null until then.
 */
package app.core.lib.image;

import app.user.session.MemCacheInfo;
import storage.Prefser;

/** An image loader that the DI graph fills with the session cache and the prefs (AppComponent.inject(ImageLoader2)). */
public class ImageLoader2 {
    public MemCacheInfo memCacheInfo;
    public Prefser prefser;
}
