/*
 * Turns device positions into map coordinates with one converter call, and wraps coordinates in
 * the types the map and its services take. isNearby turns a ground distance into screen pixels at
 * the map's current scale to decide whether a tap hits a point.
 */
package app.core.gps.ui.map.util;

import android.content.Context;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

import app.geo.CoordinateConverter;
import app.track.model.DevicePosition;

/** Device (WGS-84) coordinates to the map's (GCJ-02), and small map-side helpers. */
public final class CoordinateTransform {
    /** How close, in screen pixels, a tap must be to a point to hit it. */
    private static final float TOUCH_PIXELS = 30;

    public static LatLng convertLatLng(Context context, LatLng wgs84) {
        // Index 0 of the result is read as latitude and index 1 as longitude.
        double[] gcj = CoordinateConverter.wgs84ToGcj02(wgs84.latitude, wgs84.longitude);
        return new LatLng(gcj[0], gcj[1]);
    }

    public static LatLng convertPosition(Context context, DevicePosition position) {
        return convertLatLng(context, new LatLng(position.getLatitude(), position.getLongitude()));
    }

    /** The point as the services' type; the coordinates are kept as they are. */
    public static LatLonPoint convertToLatLonPoint(double latitude, double longitude) {
        return new LatLonPoint(latitude, longitude);
    }

    /** Whether b is within a touch of a on a map showing scalePerPixel metres per pixel. */
    public static boolean isNearby(LatLng a, LatLng b, float scalePerPixel) {
        // Metres divided by metres per pixel gives pixels. At 2 m per pixel, points 45 m apart are
        // 22.5 pixels apart, which is under 30, so it counts as a hit. A scale of 0 gives infinity
        // or NaN, which is never a hit.
        return AMapUtils.calculateLineDistance(a, b) / scalePerPixel < TOUCH_PIXELS;
    }
}
