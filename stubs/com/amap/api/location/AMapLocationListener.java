package com.amap.api.location;

/** Stand-in for the AMap location client (a device; not run here): receives each position delivered. */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
