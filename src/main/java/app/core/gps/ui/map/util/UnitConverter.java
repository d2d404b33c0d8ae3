package app.core.gps.ui.map.util;

/** Speeds from the server are in knots. */
public class UnitConverter {
    public static double toKmh(double knots) {
        return knots * 1.852;
    }
}
