/*
 * Converts knots to km/h: 10 knots times 1.852 gives 18.52.
 */
package app.core.gps.ui.map.util;

/** Device speeds are knots; screens show km/h. */
public final class UnitConverter {
    public static double toKmh(double knots) {
        return knots * 1.852;
    }
}
