/*
 * Lets the user draw a circle on an AMap: the first tap sets the centre, which is stored as
 * points[0] with a draggable marker, and each later tap sets distance as the line distance from
 * that centre. Drags replace the centre. redraw clears the whole map and re-adds the circle and
 * its single marker. toGeometry converts the centre through CoordinateConverter and builds a
 * CircleGeometry with distance as its radius.
 */
package app.track.core.map.common.drawer;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import app.geo.geometry.CircleGeometry;
import app.geo.geometry.Geometry;

import app.geo.CoordinateConverter;

import java.util.List;

public class CircleDrawer extends OverlayDrawer {
    public CircleOptions circleOptions;

    public CircleDrawer(AMap map) {
        super(map);
        this.circleOptions = new CircleOptions();
        circleOptions.strokeWidth(10).fillColor(Color.argb(50, 1, 1, 1)).strokeColor(Color.RED);
    }

    @Override
    public void addPoint(LatLng point) {
        if (points.size() == 0) {
            circleOptions.center(point);
            super.addPoint(point);
        } else {
            // Later taps are not stored as points; only the radius changes, so points holds at
            // most the centre.
            distance = AMapUtils.calculateLineDistance(points.get(0), point);
        }
        redraw();
    }

    @Override
    public void onMarkerDragged(Marker marker, LatLng point) {
        // Replaces the centre in place and keeps the radius; this expects a centre to exist
        // already.
        points.remove(0);
        points.add(0, point);
        super.onMarkerDragged(marker, point);
        redraw();
    }

    @Override
    public void onPointDragged(LatLng point) {
        points.remove(0);
        points.add(0, point);
        super.onPointDragged(point);
        redraw();
    }

    @Override
    public Geometry toGeometry() {
        // Returns null until a centre has been tapped.
        if (points.size() == 0)
            return null;
        LatLng point = points.get(0);
        double[] wgs84Point = CoordinateConverter.gcj02ToWgs84(point.latitude, point.longitude);
        return new CircleGeometry(wgs84Point[0], wgs84Point[1], distance);
    }

    @Override
    public void redraw() {
        // map.clear removes every overlay, including old markers, so markerPoints is emptied to
        // match before the marker is re-added.
        map.clear();
        markerPoints.clear();
        if (points.size() > 0) {
            circleOptions.center(points.get(0));
            circleOptions.radius(distance);
            map.addCircle(circleOptions);
            addMarker(points.get(0));
        }
        super.redraw();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void restore(List<LatLng> points, double distance) {
        super.restore(points, distance);
        redraw();
    }
}
