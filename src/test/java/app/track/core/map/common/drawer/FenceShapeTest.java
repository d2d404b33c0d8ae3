/*
 * Draws fences on a map under Robolectric and round-trips them through well-known text. Drawer
 * points become a geometry whose WKT is parsed back by a Geofence. Each parsed coordinate,
 * converted with CoordinateTransform, must land within 1e-7 degrees of the drawn point.
 */
package app.track.core.map.common.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.brimevex.gps.ui.actmap.model.Geofence;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.gps.ui.map.util.CoordinateTransform;
import app.geo.geometry.CircleGeometry;
import app.geo.geometry.Geometry;
import app.geo.geometry.Polygon;

/** A shape drawn on the map (GCJ-02) goes to the server as WGS-84 well-known text and comes back where it was drawn. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class FenceShapeTest {
    /**
     * One map shared by both tests; each drawer takes it in its constructor.
     */
    private final AMap map = new MapView(RuntimeEnvironment.getApplication()).getMap();

    @Test
    public void polygonToWktAndBack() throws Exception {
        PathDrawer drawer = new PathDrawer(map);
        LatLng[] drawn = {new LatLng(30.0, 104.0), new LatLng(30.0, 104.1), new LatLng(30.1, 104.1)};
        for (LatLng p : drawn) drawer.addPoint(p);
        String wkt = drawer.toGeometry().toWkt();
        // The first number is 30.0026 rather than the drawn 30.0, so the text holds converted
        // coordinates with latitude first.
        assertTrue(wkt, wkt.startsWith("POLYGON ((30.0026"));

        Geofence fence = new Geofence();
        fence.setWkt(wkt);
        int i = 0;
        for (Geometry.Point p : ((Polygon) fence.getGeometry()).getPoints()) {
            // X is read as latitude and Y as longitude, matching the order seen in the WKT prefix.
            assertNear(drawn[i++], CoordinateTransform.convertLatLng(null, new LatLng(p.getX(), p.getY())));
        }
        // Three points come back for three drawn, so the parsed polygon does not repeat its first
        // point at the end.
        assertEquals(3, i);
    }

    @Test
    public void circleToWktAndBack() throws Exception {
        CircleDrawer drawer = new CircleDrawer(map);
        drawer.addPoint(new LatLng(30.0, 104.0));
        // The second point sets the radius. 0.01 degree of latitude is about 1112 m, which the
        // check below allows within 5 m either way.
        drawer.addPoint(new LatLng(30.01, 104.0));

        Geofence fence = new Geofence();
        fence.setWkt(drawer.toGeometry().toWkt());
        CircleGeometry circle = (CircleGeometry) fence.getGeometry();
        assertEquals(1112, circle.getRadius(), 5);
        assertNear(new LatLng(30.0, 104.0), CoordinateTransform.convertLatLng(null, new LatLng(circle.getLatitude(), circle.getLongitude())));
    }

    private static void assertNear(LatLng expected, LatLng actual) {
        assertEquals(expected.latitude, actual.latitude, 1e-7);
        assertEquals(expected.longitude, actual.longitude, 1e-7);
    }
}
