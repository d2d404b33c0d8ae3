/*
 * A mutable record of one location fix, with public fields. toGcj02 is its only logic: it rewrites
 * latitude, longitude and transformState together, so the state keeps naming the system the
 * numbers are in.
 */
package app.geo;

import java.util.Date;

/**
 * One fix from a location source. transformState names the coordinate system of latitude/longitude:
 * 2 = GCJ-02 (AMap, Baidu "gcj02"), 9 = Baidu's BD-09.
 */
public class GeoPoint {
    public double latitude;
    public double longitude;
    public double altitude;
    public float speed;
    public float bearing;
    public float accuracy;
    public String address;
    public String provider;
    public Date timestamp;
    public int transformState;
    public Object tag;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /** Brings a BD-09 fix to GCJ-02 in place; a GCJ-02 fix stays as it is. */
    public void toGcj02() {
        // Any state other than 9 is left alone, so calling this twice changes nothing the second
        // time.
        if (transformState == 9) {
            double[] gcj = CoordinateConverter.bd09ToGcj02(latitude, longitude);
            latitude = gcj[0];
            longitude = gcj[1];
            transformState = 2;
        }
    }
}
