/*
 * Each call passes a new LocationOptions to the shared AMapLocationSource, obtained from the
 * running application instance, and returns that source's stream of fixes.
 */
package app.geo;

import com.brimevex.gps.Gps180App;

import io.reactivex.rxjava3.core.Observable;

/** The phone's own position, from the AMap location source of the application. */
public class LocationQuery {
    /** Fixes every interval ms (a non-positive interval keeps LocationOptions' default). */
    public Observable<GeoPoint> observeLocation(int interval) {
        return AMapLocationSource.getInstance(Gps180App.Companion.getInstance())
                .withRequest(new LocationOptions(interval))
                .execute();
    }
}
