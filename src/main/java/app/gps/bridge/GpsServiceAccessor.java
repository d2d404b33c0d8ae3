package app.gps.bridge;

import com.brimevex.gps.service.GpsService;

import app.user.session.MemCacheInfo;
import storage.Prefser;

/**
 * Static setters that assign GpsService's session and preference-store fields from outside its package.
 */
public final class GpsServiceAccessor {
    public static final void setSession(GpsService service, MemCacheInfo session) {
        service.settings = session;
    }

    public static final void setPrefser(GpsService service, Prefser prefser) {
        service.prefser = prefser;
    }
}
