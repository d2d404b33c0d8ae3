/*
 * Parses and prints the circle form of the fence geometry text. The String constructor and toWkt
 * mirror each other: Double's toString and parseDouble round-trip, so a printed circle parses back
 * to the same values.
 */
package app.geo.geometry;

import java.text.ParseException;

/**
 * A circular fence: centre and radius in metres. Its well-known text is
 * "CIRCLE (latitude longitude, radius)".
 */
public class CircleGeometry extends Geometry {
    public double latitude;
    public double longitude;
    public double radius;

    public CircleGeometry(double latitude, double longitude, double radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public CircleGeometry(String wkt) throws ParseException {
        if (!wkt.startsWith("CIRCLE")) {
            throw new ParseException("Mismatch geometry type", 0);
        }
        // Requires a '(' with a ')' after it; a missing ')' gives -1 and fails the same test.
        if (wkt.indexOf('(') < 0 || wkt.indexOf(')') < wkt.indexOf('(')) {
            throw new ParseException("No content", 0);
        }
        String[] parts = wkt.substring(wkt.indexOf('(') + 1, wkt.indexOf(')')).split(",");
        // Requires exactly one comma and a single whitespace between the centre numbers. "CIRCLE
        // (1.5 2.5, 100)" gives the parts "1.5 2.5" and " 100". A double space splits into three
        // tokens and is rejected.
        String[] center = parts.length == 2 ? parts[0].trim().split("\\s") : new String[0];
        if (center.length != 2) {
            throw new ParseException("Not valid content", 0);
        }
        try {
            latitude = Double.parseDouble(center[0]);
            longitude = Double.parseDouble(center[1]);
            radius = Double.parseDouble(parts[1].trim());
        } catch (NumberFormatException e) {
            // Bad numbers surface as a ParseException at offset 0, like the other checks.
            throw new ParseException(e.getMessage(), 0);
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getRadius() {
        return radius;
    }

    @Override
    public String toWkt() {
        return "CIRCLE (" + latitude + " " + longitude + ", " + radius + ")";
    }
}
