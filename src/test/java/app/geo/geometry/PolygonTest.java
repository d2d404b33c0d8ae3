/*
 * Checks Polygon parsing from WKT and its point test: an L-shaped ring, a ring across the ±180°
 * meridian, and an empty polygon.
 */
package app.geo.geometry;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.ParseException;

public class PolygonTest {

    @Test
    public void aPointInsideAndOutsideAFence() throws Exception {
        // An L-shaped fence: the notch at its upper right is outside.
        Polygon fence = new Polygon("POLYGON ((30 104, 30 106, 31 106, 31 105, 32 105, 32 104))");
        // containsPoint takes the coordinates in the same order as the WKT pairs, and the ring is
        // given without repeating its first vertex.
        assertTrue(fence.containsPoint(30.5, 105.5));
        assertTrue(fence.containsPoint(31.5, 104.5));
        assertFalse(fence.containsPoint(31.5, 105.5));
        assertFalse(fence.containsPoint(29.9, 104.5));
    }

    @Test
    public void aFenceAcrossTheAntimeridian() throws Exception {
        // Edges run from longitude 170 to −170, so the fence must be read as the 20-degree band
        // across 180, containing 179 and −179 but not 160.
        Polygon fence = new Polygon("POLYGON ((10 170, 10 -170, 20 -170, 20 170))");
        assertTrue(fence.containsPoint(15, 179));
        assertTrue(fence.containsPoint(15, -179));
        assertFalse(fence.containsPoint(15, 160));
    }

    @Test
    public void anEmptyPolygonIsAParseError() {
        // Text with no coordinates must be rejected with a ParseException, which Geofence.setWkt
        // passes on to its caller.
        assertThrows(ParseException.class, () -> new Polygon("POLYGON EMPTY"));
    }
}
