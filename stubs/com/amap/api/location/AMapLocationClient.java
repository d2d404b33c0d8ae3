package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location client (a device; not run here): startLocation delivers, on the main thread,
 * the position Android's LocationManager holds (last known GPS fix, else network), then again every interval
 * unless the option asks for one fix. While no position is known nothing is delivered. A test sets the
 * position with Robolectric's ShadowLocationManager.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private volatile boolean started;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            Location location = lastKnown(context);
            // With no fix the tick passes silently, where AMap's client still calls back with a
            // location whose error code is not zero.
            if (started && location != null && listener != null) {
                listener.onLocationChanged(new AMapLocation(location, option.needAddress));
            }
            if (started && !option.onceLocation) {
                handler.postDelayed(this, option.interval);
            }
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    /** The device position: the last fix LocationManager holds, GPS first, then network; null if none. */
    public static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    return location;
                }
            } catch (SecurityException | IllegalArgumentException noAccess) {
                // no permission or no such provider: no position from it
            }
        }
        return null;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void startLocation() {
        started = true;
        handler.removeCallbacks(tick);
        handler.post(tick);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(tick);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
