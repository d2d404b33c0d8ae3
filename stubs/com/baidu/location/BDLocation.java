package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;

/**
 * Stand-in for the Baidu location client (a device; not run here): a position LocationManager held, in its own
 * WGS-84 coordinates; built as the AMap stand-in's (address = the coordinates, no server reached).
 */
public class BDLocation extends AMapLocation {
    public BDLocation(Location location, boolean withAddress) {
        super(location, withAddress);
    }

    /** 61 for a GPS fix, 161 for a network fix. */
    public int getLocType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 61 : 161;
    }

    public String getCoorType() {
        // Always wgs84; Baidu's client reports the coordinate type its option was set to.
        return "wgs84";
    }

    public float getDirection() {
        return getBearing();
    }

    public float getRadius() {
        return getAccuracy();
    }

    public String getAddrStr() {
        return getAddress();
    }
}
