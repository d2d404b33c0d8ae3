package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;

/**
 * Stand-in for the Baidu location client (a device; not run here): start delivers once, on the main thread,
 * the position Android's LocationManager holds (read as the AMap stand-in reads it); nothing while none is known.
 */
public class LocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private BDLocationListener listener;

    public LocationClient(Context context) {
        this.context = context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Keeps only one listener, replacing any earlier; Baidu's client keeps and calls every
     * registered one.
     */
    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void start() {
        handler.post(() -> {
            Location location = AMapLocationClient.lastKnown(context);
            if (location != null && listener != null) {
                listener.onReceiveLocation(new BDLocation(location, option.needAddress));
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
    }
}
