package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

import java.util.Locale;

/**
 * Stand-in for the AMap location client (a device; not run here): a position LocationManager held, error code 0.
 * The address, when asked for, is the coordinates themselves ("lat,lng"): no geocoding server is reached.
 */
public class AMapLocation extends Location {
    private final String address;

    public AMapLocation(Location location, boolean withAddress) {
        super(location);
        address = withAddress ? String.format(Locale.US, "%.6f,%.6f", getLatitude(), getLongitude()) : "";
    }

    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    /** 1 for a GPS fix, 6 for a network (cell) fix. */
    public int getLocationType() {
        return LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 6;
    }

    public String getAddress() {
        return address;
    }

    /**
     * City and district are always empty here; AMap fills them from its reverse geocoding when an
     * address is asked for.
     */
    public String getCity() {
        return "";
    }

    public String getDistrict() {
        return "";
    }
}
