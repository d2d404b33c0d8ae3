package app.gps.bridge;

import com.brimevex.gps.service.GpsService;

import app.cache.MemCacheInfo;
import storage.KeyValueCache;

/**
 * Static setters that assign GpsService's session and cache fields from outside its package.
 */
public final class GpsServiceAccessor {
    public static final void setSession(GpsService service, MemCacheInfo session) {
        service.memCacheInfo = session;
    }

    public static final void setSink(GpsService service, KeyValueCache cache) {
        service.keyValueCache = cache;
    }
}
