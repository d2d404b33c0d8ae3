/*
 * Parses a WKT POLYGON string into an ordered list of x/y points, precomputes one line equation
 * per edge, and answers point-in-polygon queries from those equations. parseWkt fills points and
 * then calls splitAntimeridian, which sets crossesAntimeridian and the two coefficient arrays,
 * each indexed by the edge's end vertex. containsPoint reads those arrays, so it must run after a
 * parse or an explicit splitAntimeridian call. Y is the coordinate treated as longitude: when the
 * shape spans ±180, normalizeLongitude lifts Y below -90 by 360, both during setup and at query
 * time, so edges stay continuous.
 */
package app.geo.geometry;

import java.text.ParseException;
import java.util.ArrayList;

public class Polygon extends Geometry {
    /**
     * Per edge ending at vertex i, the X offset of its line equation: on that edge, X at a given Y
     * is interpolatedX[i] + Y * interpolatedY[i].
     */
    public double[] interpolatedX;
    /**
     * Per edge ending at vertex i, the slope dX/dY of that edge, using normalized Y values.
     */
    public double[] interpolatedY;
    public ArrayList<Point> points;
    /**
     * Set only by splitAntimeridian; it decides whether normalizeLongitude shifts values.
     */
    public boolean crossesAntimeridian = false;

    public Polygon(String wkt) throws ParseException {
        parseWkt(wkt);
    }

    public Polygon() {
    }

    @Override
    public String toWkt() {
        StringBuilder coordinates = new StringBuilder();
        coordinates.append("POLYGON ((");
        for (Point point : points) {
            coordinates.append(String.valueOf(point.getX())).append(" ").append(String.valueOf(point.getY())).append(", ");
        }
        // Drops the trailing ", " after the last pair; points are written as stored, with no
        // repeat of the first point added.
        return coordinates.substring(0, coordinates.length() - 2) + "))";
    }

    public void parseWkt(String coordinateString) throws ParseException {
        // The list is reused, so a parse that throws partway leaves the pairs read before the
        // error, and the coefficients are not recomputed.
        if (null == points) {
            points = new ArrayList<>();
        } else {
            points.clear();
        }
        if (coordinateString.startsWith("POLYGON")) {
            // Keeps the text between the first "((" and the first "))", e.g. "POLYGON ((1 2, 3 4,
            // 5 6))" gives "1 2, 3 4, 5 6". Text without them in that order, such as "POLYGON
            // EMPTY", has no content.
            if (coordinateString.indexOf("((") < 0 || coordinateString.indexOf("))") < coordinateString.indexOf("((")) {
                throw new ParseException("No content", 0);
            }
            coordinateString = coordinateString.substring(coordinateString.indexOf("((") + 2, coordinateString.indexOf("))"));
            if (coordinateString.isEmpty()) {
                throw new ParseException("No content", 0);
            }
            // Each comma-separated item must be one "x y" pair; fewer than three pairs is
            // rejected, and the first point need not be repeated at the end.
            String[] coordinateStringPair = coordinateString.split(",");
            if (coordinateStringPair.length < 3) throw new ParseException("Not valid content", 0);
            for (String coordinateStr : coordinateStringPair) {
                // Splits on a single whitespace character, so "1 2" gives two parts but "1  2"
                // (two spaces) gives three and is rejected.
                String[] coordinate = coordinateStr.trim().split("\\s");
                if (coordinate.length != 2)
                    throw new ParseException("Here must be two coordinates: " + coordinateStr, 0);
                Geometry.Point point = new Geometry.Point();
                try {
                    point.setX(Double.parseDouble(coordinate[0]));
                } catch (NumberFormatException e) {
                    throw new ParseException(coordinate[0] + " is not a double", 0);
                }
                try {
                    point.setY(Double.parseDouble(coordinate[1]));
                } catch (NumberFormatException e) {
                    throw new ParseException(coordinate[1] + " is not a double", 0);
                }
                points.add(point);
            }
            // Recomputes crossesAntimeridian and the edge coefficients for the new points;
            // containsPoint depends on this.
            splitAntimeridian();
        } else {
            throw new ParseException("Mismatch geometry type", 0);
        }
    }

    public ArrayList<Point> getPoints() {
        return points;
    }

    /**
     * Does not recompute crossesAntimeridian or the coefficient arrays; call splitAntimeridian
     * afterwards before using containsPoint.
     */
    public void setPoints(ArrayList<Point> points) {
        this.points = points;
    }

    /**
     * Example: with crossesAntimeridian set, -170 becomes 190, so it sits next to 170 rather than
     * 340 away; values at or above -90 are unchanged.
     */
    public final double normalizeLongitude(double longitude) {
        if (crossesAntimeridian && longitude < -90)
            longitude += 360;
        return longitude;
    }

    /**
     * Precomputes per-edge coefficients; values below -90 are shifted by 360
     * when the polygon spans the 180 degree meridian.
     */
    public final void splitAntimeridian() {
        if (null == points) {
            return;
        }

        int size = points.size();
        // The first edge runs from the last point to point 0, which closes the ring.
        int previous = size - 1;

        if (null != interpolatedX) {
            interpolatedX = null;
        }
        if (null != interpolatedY) {
            interpolatedY = null;
        }
        interpolatedX = new double[size];
        interpolatedY = new double[size];

        // Needs at least one Y above 90 and one below -90; Y values of 170 and -170 set the flag,
        // while 100 and 80 do not.
        boolean hasLongitudeEastOf90 = false;
        boolean hasLongitudeWestOf90 = false;
        for (int i = 0; i < size; i++) {
            if (points.get(i).getY() > 90) {
                hasLongitudeEastOf90 = true;
            } else if (points.get(i).getY() < -90) {
                hasLongitudeWestOf90 = true;
            }
        }
        crossesAntimeridian = hasLongitudeEastOf90 && hasLongitudeWestOf90;

        // edges are walked as (previous, current) pairs, starting with previous = last point
        for (int i = 0; i < size; i++) {
            // An edge whose ends share a normalized Y has no finite slope, so it stores its X and
            // a slope of 0; containsPoint's straddle test never selects such an edge.
            if (normalizeLongitude(points.get(previous).getY()) == normalizeLongitude(points.get(i).getY())) {
                interpolatedX[i] = points.get(i).getX();
                interpolatedY[i] = 0;
            } else {
                // Simplifies to Xi - Yi * slope, the X where the edge line meets Y = 0. Example:
                // previous (0,0), current (2,4) gives a slope of (0-2)/(0-4) = 0.5 and an offset
                // of 2 - 4*0.5 = 0, so at Y = 2 the edge is at X = 1.
                interpolatedX[i] = points.get(i).getX()
                        - (normalizeLongitude(points.get(i).getY()) * points.get(previous).getX()) / (normalizeLongitude(points.get(previous).getY()) - normalizeLongitude(points.get(i).getY()))
                        + (normalizeLongitude(points.get(i).getY()) * points.get(i).getX()) / (normalizeLongitude(points.get(previous).getY()) - normalizeLongitude(points.get(i).getY()));
                interpolatedY[i] = (points.get(previous).getX() - points.get(i).getX()) / (normalizeLongitude(points.get(previous).getY()) - normalizeLongitude(points.get(i).getY()));
            }
            previous = i;
        }
    }

    /**
     * Whether the point lies inside: an odd number of edges cross the line through it parallel to
     * the X axis on its lower-X side. Uses the coefficients of splitAntimeridian, so the polygon
     * must have been parsed.
     */
    public boolean containsPoint(double x, double y) {
        // The query Y is shifted the same way as the vertices so it can be compared with them.
        double normalizedY = normalizeLongitude(y);
        boolean inside = false;
        // With no points the loop does not run and the result is false.
        int previous = points.size() - 1;
        for (int i = 0; i < points.size(); i++) {
            double currentY = normalizeLongitude(points.get(i).getY());
            double previousY = normalizeLongitude(points.get(previous).getY());
            // Half-open straddle test: the edge counts when exactly one end is below the query Y,
            // so a vertex exactly at that Y is counted once, not twice.
            if (currentY < normalizedY && previousY >= normalizedY || previousY < normalizedY && currentY >= normalizedY) {
                // Flips the parity when the edge's X at the query Y lies below x, using the
                // equation precomputed by splitAntimeridian.
                inside ^= interpolatedX[i] + normalizedY * interpolatedY[i] < x;
            }
            previous = i;
        }
        return inside;
    }
}
