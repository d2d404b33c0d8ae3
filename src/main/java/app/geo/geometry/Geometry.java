/*
 * Base for shapes that render themselves as WKT text; Point is a mutable x/y pair used as polygon
 * vertices.
 */
package app.geo.geometry;

public abstract class Geometry {
    public abstract String toWkt();

    public static class Point {
        public double x;
        public double y;

        public double getX() {
            return x;
        }

        public double getY() {
            return y;
        }

        public void setX(double x) {
            this.x = x;
        }

        public void setY(double y) {
            this.y = y;
        }
    }
}
