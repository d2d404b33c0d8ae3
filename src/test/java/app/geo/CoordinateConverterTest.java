/*
 * Checks the WGS-84 and GCJ-02 conversions and the distance function: a round trip in Beijing, no
 * shift outside China, and the length of one degree of latitude.
 */
package app.geo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CoordinateConverterTest {

    @Test
    public void wgs84AndGcj02BothWays() {
        // Tian'anmen: the GCJ-02 point lies a few hundred metres from the WGS-84 one.
        double[] gcj = CoordinateConverter.wgs84ToGcj02(39.9087, 116.3975);
        // calculateDistance takes longitude before latitude, while the converters take and return
        // latitude first; hence gcj[1], then gcj[0].
        double shift = CoordinateConverter.calculateDistance(116.3975, 39.9087, gcj[1], gcj[0]);
        assertTrue(shift > 100 && shift < 1000);
        // Converting back must restore the input within 1e-7 degrees.
        assertArrayEquals(new double[]{39.9087, 116.3975}, CoordinateConverter.gcj02ToWgs84(gcj[0], gcj[1]), 1e-7);
    }

    @Test
    public void outsideChinaNothingMoves() {
        // A delta of 0 requires points outside China to come back exactly unchanged in both
        // directions.
        assertArrayEquals(new double[]{48.8584, 2.2945}, CoordinateConverter.wgs84ToGcj02(48.8584, 2.2945), 0);
        assertArrayEquals(new double[]{48.8584, 2.2945}, CoordinateConverter.gcj02ToWgs84(48.8584, 2.2945), 0);
        // One degree of latitude is about 111 km.
        assertEquals(111195, CoordinateConverter.calculateDistance(2.2945, 48.0, 2.2945, 49.0), 100);
    }
}
