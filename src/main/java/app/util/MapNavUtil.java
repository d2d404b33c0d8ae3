/*
 * Builds a route URI for one of two map apps and starts that app on it with a VIEW intent tied to
 * the app's package. The install checks and the navigate methods use the same package constants.
 * open does not catch a missing app, so a caller checks isAmapInstalled or isBaiduMapInstalled
 * first and only then navigates.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Hands a route to an installed map app (Amap or Baidu Map) through its URI scheme. Coordinates
 * are GCJ-02.
 */
public final class MapNavUtil {
    static final String AMAP = "com.autonavi.minimap";
    static final String BAIDU_MAP = "com.baidu.BaiduMap";

    public static boolean isAmapInstalled(Context context) {
        return isInstalled(context, AMAP);
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return isInstalled(context, BAIDU_MAP);
    }

    /** A start of 0,0 lets Amap start from the phone's own position. */
    public static void navigateToAmap(Context context, double startLat, double startLng,
                                      double destLat, double destLng, String destName) {
        // Only an exact 0,0 start is left out. Any other start, even latitude 0 with a nonzero
        // longitude, is sent as slat and slon.
        String start = startLat == 0 && startLng == 0 ? "" : "&slat=" + startLat + "&slon=" + startLng;
        open(context, AMAP, "amapuri://route/plan/?sourceApplication=" + context.getPackageName() + start
                + "&dlat=" + destLat + "&dlon=" + destLng + "&dname=" + Uri.encode(destName) + "&dev=0&t=0");
    }

    /**
     * No start point is passed here. The name is URI-encoded, and the coordinates go in as Java's
     * decimal text of the doubles.
     */
    public static void navigateToBaiduMap(Context context, double destLat, double destLng, String destName) {
        open(context, BAIDU_MAP, "baidumap://map/direction?destination=name:" + Uri.encode(destName)
                + "|latlng:" + destLat + "," + destLng + "&coord_type=gcj02&mode=driving&src=" + context.getPackageName());
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0 asks for no extra package details; only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void open(Context context, String packageName, String uri) {
        // setPackage keeps any other app from handling the URI, and NEW_TASK lets a context that
        // is not an activity start it. With the target app absent, startActivity throws
        // ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
