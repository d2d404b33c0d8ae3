package app.gps.bridge;

import com.brimevex.gps.service.PositionReportService;

import app.cache.MemCacheInfo;
import storage.KeyValueCache;

/**
 * Static setters that assign PositionReportService's session and cache fields from outside its
 * package.
 */
public final class PositionReportServiceAccessor {
    public static final void setSession(PositionReportService service, MemCacheInfo session) {
        service.memCacheInfo = session;
    }

    public static final void setSink(PositionReportService service, KeyValueCache cache) {
        service.keyValueCache = cache;
    }
}
