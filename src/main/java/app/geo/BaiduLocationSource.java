/*
 * Streams Baidu location results as GeoPoint values through RxJava. withRequest stores the options
 * and applies them to the single client made in the constructor. execute wraps that same client in
 * a BaiduLocationSubscriber, whose subscribe registers a listener and starts the client, and
 * BaiduLocationMapper maps each BDLocation to a GeoPoint on io threads. Disposing the stream
 * unregisters the listener and stops the client but leaves it usable, so every execute shares one
 * client. Start and stop lock the BaiduLocationSubscriber class.
 */
package app.geo;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.brimevex.rxlocation.MyLocationException;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.ObservableOnSubscribe;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.functions.Cancellable;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class BaiduLocationSource implements LocationProvider {

    /**
     * Made once per source and never replaced, so the subscriber of each execute wraps this same
     * instance.
     */
    public volatile LocationClient client;
    public LocationOptions options;

    public BaiduLocationSource(Context context) {
        this.client = new LocationClient(context.getApplicationContext());
    }

    /**
     * Each call returns a new source with its own client; the lock only serializes construction.
     */
    public static BaiduLocationSource getInstance(Context context) {
        synchronized (BaiduLocationSource.class) {
            return new BaiduLocationSource(context);
        }
    }

    @Override
    public Observable<GeoPoint> execute() {

        return Observable.create(new BaiduLocationSubscriber(client))
                .compose(new BaiduLocationMapper());
    }

    @Override
    public LocationProvider withRequest(LocationOptions options) {
        if (options == null) {
            throw new IllegalArgumentException("Option can't be null.");
        }
        this.options = options;
        client.setLocOption(options.toBaiduOption());
        return this;
    }

    public class BaiduLocationMapper implements ObservableTransformer<BDLocation, GeoPoint> {
        @Override
        public ObservableSource<GeoPoint> apply(Observable<BDLocation> upstream) {

            return upstream
                    .map(new Function<BDLocation, GeoPoint>() {
                        @Override
                        public GeoPoint apply(BDLocation loc) {
                            // The checks run only when options.isEnabled(). Location types 167, 63
                            // and 62 each become a MyLocationException with its own message, which
                            // ends the stream with onError. Any other type passes through.
                            if (options.isEnabled()) {
                                if (loc == null) {
                                    throw new MyLocationException("loc null");
                                }
                                int mType = loc.getLocType();
                                if (mType == 167) {
                                    throw new MyLocationException("服务端网络定位失败");
                                } else if (mType == 63) {
                                    throw new MyLocationException("网络不同导致定位失败，请检查网络是否通畅");
                                } else if (mType == 62) {
                                    throw new MyLocationException("定位失败，一般原因有：飞行模式下、安全软件把该应用的定位权限禁用");
                                }
                            }

                            GeoPoint geoPoint = new GeoPoint();
                            // transformState is 2 for coordinate type "gcj02" and 9 for any other
                            // type.
                            geoPoint.transformState = loc.getCoorType().equals("gcj02") ? 2 : 9;
                            geoPoint.longitude = loc.getLongitude();
                            geoPoint.latitude = loc.getLatitude();
                            // Direction, radius and address string fill bearing, accuracy and
                            // address; no timestamp or speed is set here.
                            geoPoint.bearing = loc.getDirection();
                            geoPoint.accuracy = loc.getRadius();
                            geoPoint.address = loc.getAddrStr();
                            // The raw BDLocation is kept as the tag.
                            geoPoint.setTag(loc);

                            return geoPoint;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io());
        }
    }

    public final class BaiduLocationSubscriber implements ObservableOnSubscribe<BDLocation> {
        public final LocationClient client;
        public BDLocationListener listener;

        public BaiduLocationSubscriber(LocationClient client) {
            this.client = client;
        }

        private void release(BaiduLocationSubscriber subscriber) {
            subscriber.destroyClient();
        }

        /**
         * Only stops the client; it is never destroyed here. Does nothing if subscribe never ran.
         */
        public final void destroyClient() {
            if (listener != null) {
                client.unRegisterLocationListener(listener);
                synchronized (BaiduLocationSubscriber.class) {
                    client.stop();
                }
            }
        }

        @Override
        public void subscribe(final ObservableEmitter<BDLocation> emitter) {
            this.listener = new BDLocationListener() {

                @Override
                public void onReceiveLocation(BDLocation bdLocation) {
                    // Every result is emitted, with no check of whether the client is started.
                    emitter.onNext(bdLocation);
                }
            };
            client.registerLocationListener(listener);
            // The thread name is compared with "main". On that thread subscribe throws after the
            // listener is registered but before start, so the client is not started.
            Thread currentThread = Thread.currentThread();
            if (currentThread.getName().equals("main")) {
                throw new RuntimeException("不能运行在主线程");
            }
            synchronized (BaiduLocationSubscriber.class) {
                client.start();
            }
            // Disposal calls destroyClient, which stops the shared client until the next subscribe
            // starts it again.
            emitter.setCancellable(new Cancellable() {
                @Override
                public void cancel() {
                    release(BaiduLocationSubscriber.this);
                }
            });
        }
    }
}
