/*
 * Static datum conversions and distance math on doubles. wgs84ToGcj02 adds the shift that delta
 * computes, unless outOfChina reports the point outside a latitude/longitude box. gcj02ToWgs84
 * inverts that shift by iterating the forward transform, and bd09ToGcj02 removes BD-09's offset
 * and small polar corrections. calculateDistance is a separate haversine.
 */
package app.geo;

/**
 * Conversions between WGS-84 (what trackers report and the server keeps), GCJ-02 (the map's and the AMap
 * location's system in China) and BD-09 (Baidu's), and distances. Points are {latitude, longitude}; outside
 * China GCJ-02 equals WGS-84.
 */
public final class CoordinateConverter {
    /**
     * A and EE only enter delta's conversion of offsets to degrees; X_PI only scales the
     * corrections in bd09ToGcj02.
     */
    private static final double A = 6378245.0;
    private static final double EE = 0.00669342162296594323;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static double[] wgs84ToGcj02(double lat, double lng) {
        if (outOfChina(lat, lng)) {
            return new double[]{lat, lng};
        }
        double[] d = delta(lat, lng);
        return new double[]{lat + d[0], lng + d[1]};
    }

    /** The inverse of wgs84ToGcj02, refined until it maps back onto the given point. */
    public static double[] gcj02ToWgs84(double lat, double lng) {
        // Fixed-point iteration: map the guess forward, then shift it by the remaining error. Five
        // passes is a fixed count with no convergence test. Outside the box the forward map is the
        // identity, so the input comes back unchanged.
        double[] wgs = {lat, lng};
        for (int i = 0; i < 5; i++) {
            double[] gcj = wgs84ToGcj02(wgs[0], wgs[1]);
            wgs[0] += lat - gcj[0];
            wgs[1] += lng - gcj[1];
        }
        return wgs;
    }

    public static double[] bd09ToGcj02(double lat, double lng) {
        // Subtracts 0.0065 and 0.006, then rebuilds the point from radius z and angle theta with
        // the corrections removed. y comes from latitude, so z·sin(theta) is the latitude. There
        // is no outOfChina check here.
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    /** Great-circle distance in metres between two points given longitude first. */
    public static double calculateDistance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        // The sphere radius is 6371008.8 m. For example, one degree of latitude gives h =
        // sin²(0.5°) and about 111195 m.
        return 2 * 6371008.8 * Math.asin(Math.sqrt(h));
    }

    private static boolean outOfChina(double lat, double lng) {
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double[] delta(double lat, double lng) {
        double x = lng - 105.0, y = lat - 35.0;
        double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0
                + (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
        double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x))
                + (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0
                + (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0
                + (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
        // Divides each offset by a latitude-dependent scale built from A and EE, times π/180,
        // giving degrees. The longitude scale also includes cos(radLat), which stays away from
        // zero because only points inside the box reach this method.
        double radLat = Math.toRadians(lat);
        double magic = 1 - EE * Math.sin(radLat) * Math.sin(radLat);
        double sqrtMagic = Math.sqrt(magic);
        return new double[]{dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI),
                dLng * 180.0 / (A / sqrtMagic * Math.cos(radLat) * Math.PI)};
    }
}
