package app.gps.bridge;

import com.brimevex.gps.service.PositionReportService;

import app.user.session.MemCacheInfo;
import storage.Prefser;

/**
 * Static setters that assign PositionReportService's session and preference-store fields from
 * outside its package.
 */
public final class PositionReportServiceAccessor {
    public static final void setSession(PositionReportService service, MemCacheInfo session) {
        service.settings = session;
    }

    public static final void setPrefser(PositionReportService service, Prefser prefser) {
        service.prefser = prefser;
    }
}
