/*
 * withRequest returns the provider to execute, so configuring and subscribing chain in one
 * expression.
 */
package app.geo;

import io.reactivex.rxjava3.core.Observable;

/** A location source: set its options, then execute to receive its fixes. */
public interface LocationProvider {
    Observable<GeoPoint> execute();

    LocationProvider withRequest(LocationOptions options);
}
