/*
 * Streams AMap location fixes as GeoPoint values through RxJava. withRequest stores the options
 * and applies them to the current client. execute wraps the client in an AMapLocationSubscriber,
 * whose subscribe registers a listener and starts location, and LocationMapper turns each
 * AMapLocation into a GeoPoint on io threads. Disposing the stream runs destroyClient, which
 * unregisters the listener, then stops and destroys the client. Starting and stopping any client
 * locks the AMapLocationSubscriber class, so these calls are serialized across all subscribers.
 */
package app.geo;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.brimevex.rxlocation.MyLocationException;

import java.util.Date;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class AMapLocationSource implements LocationProvider {

    /**
     * Replaced on each execute after the first; volatile, so threads see the new reference.
     */
    public volatile AMapLocationClient client;
    /**
     * Set by withRequest and read by execute and by LocationMapper for every emitted fix.
     */
    public LocationOptions options;
    private final Context context;
    /**
     * False until the first execute, whose stream reuses the client made in the constructor.
     */
    private boolean executed;

    public AMapLocationSource(Context context) {
        this.context = context.getApplicationContext();
        this.client = new AMapLocationClient(this.context);
    }

    /**
     * Each call builds a new source with its own client; the class lock only serializes
     * construction and shares no instance.
     */
    public static AMapLocationSource getInstance(Context context) {
        synchronized (AMapLocationSource.class) {
            return new AMapLocationSource(context);
        }
    }

    @Override
    public Observable<GeoPoint> execute() {
        // Every execute wraps a client in a new subscriber, and disposing that subscriber stops
        // and destroys its client, so each execute after the first takes a new client with the
        // same options.
        if (executed) {
            client = new AMapLocationClient(context);
            client.setLocationOption(options.toAMapOption());
        }
        executed = true;
        return Observable
                .create(new AMapLocationSubscriber(client))
                .compose(new LocationMapper());
    }

    @Override
    public LocationProvider withRequest(LocationOptions options) {
        // Null is rejected before anything is stored, so the previous options and client settings
        // stay in place.
        if (options == null) {
            throw new IllegalArgumentException("Option can't be null.");
        }
        this.options = options;
        client.setLocationOption(options.toAMapOption());
        return this;
    }


    public class LocationMapper implements ObservableTransformer<AMapLocation, GeoPoint> {
        @Override
        public ObservableSource<GeoPoint> apply(Observable<AMapLocation> upstream) {
            return upstream
                    .map(new Function<AMapLocation, GeoPoint>() {
                        @Override
                        public GeoPoint apply(AMapLocation loc) {
                            // The null and error-code checks run only when options.isEnabled(). An
                            // error code other than 0 becomes a MyLocationException, and the throw
                            // inside map ends the stream with onError.
                            if (options.isEnabled()) {
                                if (loc == null) {
                                    throw new MyLocationException("loc null");
                                }
                                if (loc.getErrorCode() != 0) {
                                    throw new MyLocationException("location Error, ErrCode:" + loc.getErrorCode() + ", errInfo:" + loc.getErrorInfo());
                                }
                            }
                            GeoPoint point = new GeoPoint();
                            // transformState is always 2 for AMap fixes, and getTime() is passed
                            // to Date as milliseconds.
                            point.transformState = 2;
                            Date date = new Date(loc.getTime());
                            point.timestamp = date;
                            point.longitude = loc.getLongitude();
                            point.latitude = loc.getLatitude();
                            point.bearing = loc.getBearing();
                            point.accuracy = loc.getAccuracy();
                            point.address = loc.getAddress();
                            point.speed = loc.getSpeed();
                            // The source AMapLocation is kept as the tag, so fields not copied
                            // above stay reachable.
                            point.setTag(loc);
                            return point;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }
    }

    public static class AMapLocationSubscriber implements ObservableOnSubscribe<AMapLocation> {
        public final AMapLocationClient client;
        /**
         * Null until subscribe runs; destroyClient uses this to tell whether the client was ever
         * set up.
         */
        public AMapLocationListener listener;

        public AMapLocationSubscriber(AMapLocationClient client) {
            this.client = client;
        }

        private static AMapLocationClient getClient(AMapLocationSubscriber subscriber) {
            return subscriber.client;
        }

        private static void release(AMapLocationSubscriber subscriber) {
            subscriber.destroyClient();
        }

        public final void destroyClient() {
            // Does nothing if subscribe never ran. The listener is removed first, then the client
            // is stopped if started and destroyed, not just stopped.
            if (listener != null) {
                client.unRegisterLocationListener(listener);
                synchronized (AMapLocationSubscriber.class) {
                    if (client.isStarted()) client.stopLocation();
                    client.onDestroy();
                }
            }
        }

        @Override
        public void subscribe(final ObservableEmitter<AMapLocation> emitter) {
            this.listener = new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation loc) {
                    // A fix that arrives after the client has stopped is dropped rather than
                    // emitted.
                    if (getClient(AMapLocationSubscriber.this).isStarted())
                        emitter.onNext(loc);
                }
            };
            client.setLocationListener(listener);
            synchronized (AMapLocationSubscriber.class) {
                client.startLocation();
            }
            // This runs when the emitter is disposed, and that releases the client.
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    release(AMapLocationSubscriber.this);
                }
            });
        }
    }
}
