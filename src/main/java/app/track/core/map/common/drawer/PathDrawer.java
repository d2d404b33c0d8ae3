/*
 * Lets the user draw a polygon on an AMap. Taps append vertices, which are shown as an open
 * polyline with a draggable marker on each one. A tap near the first vertex closes the shape and
 * finishes it, after which redraw shows a filled polygon instead. A marker click selects that
 * vertex's index, and later drags replace the vertex at that index. toGeometry turns the vertices
 * into Polygon points via CoordinateConverter.
 */
package app.track.core.map.common.drawer;

import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import app.geo.geometry.Geometry;
import app.geo.geometry.Polygon;

import app.core.gps.ui.map.util.CoordinateTransform;
import app.geo.CoordinateConverter;

import java.util.ArrayList;

public class PathDrawer extends OverlayDrawer {
    public PolylineOptions polylineOptions;

    public PathDrawer(AMap map) {
        super(map);
        polylineOptions = new PolylineOptions();
        polylineOptions.width(10)
                .geodesic(true)
                .color(Color.argb(200, 10, 1, 1));
    }

    @Override
    public void addPoint(LatLng point) {
        // a tap close to the first point closes the polygon
        if (points.size() != 0 && CoordinateTransform.isNearby(points.get(0), point, map.getScalePerPixel())) {
            polylineOptions.add(points.get(0));
            finish();
            return;
        }
        super.addPoint(point);
        redraw();
    }

    @Override
    public void clear() {
        // The polyline options keep their own point list, so it is emptied before the base clear
        // triggers a redraw.
        polylineOptions.setPoints(new ArrayList<LatLng>());
        super.clear();
    }

    @Override
    public void onMarkerDragged(Marker marker, LatLng point) {
        // With no marker selected (-1), the drag changes nothing and only a redraw happens.
        if (selectedIndex >= 0) {
            points.remove(selectedIndex);
            points.add(selectedIndex, point);
        }
        redraw();
    }

    @Override
    public void onPointDragged(LatLng point) {
        if (selectedIndex >= 0) {
            points.remove(selectedIndex);
            points.add(selectedIndex, point);
        }
        super.onPointDragged(point);
        redraw();
    }

    @Override
    public Geometry toGeometry() {
        // The points are set directly, so splitAntimeridian is not run and the returned Polygon's
        // containsPoint needs that call first.
        Polygon polygon = new Polygon();
        ArrayList<Geometry.Point> polygonPoints = new ArrayList<>();
        for (LatLng point : points) {
            Geometry.Point geoPoint = new Geometry.Point();
            double[] wgs84Point = CoordinateConverter.gcj02ToWgs84(point.latitude, point.longitude);
            geoPoint.setX(wgs84Point[0]);
            geoPoint.setY(wgs84Point[1]);
            polygonPoints.add(geoPoint);
        }
        polygon.setPoints(polygonPoints);
        return polygon;
    }

    @Override
    public void redraw() {
        map.clear();
        markerPoints.clear();
        // Before finish, the vertices are drawn as an open line; afterwards they are drawn as a
        // filled, stroked polygon with the same points.
        if (isFinished()) {
            map.addPolygon(new PolygonOptions().addAll(points).fillColor(Color.argb(50, 1, 1, 1)).strokeColor(Color.RED).strokeWidth(10));
        } else {
            polylineOptions.setPoints(points);
            map.addPolyline(polylineOptions);
        }
        // Every vertex gets a fresh marker after each redraw, which refills markerPoints for click
        // lookups.
        for (LatLng point : points) {
            addMarker(point);
        }
        super.redraw();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onMarkerClicked(Marker marker, LatLng point) {
        LatLng markerPoint = markerPoints.get(marker);
        // indexOf matches LatLng by equals; for a marker that is not in markerPoints the lookup
        // gives null and the index is normally -1, which disables drag edits.
        selectedIndex = points.indexOf(markerPoint);
        super.onMarkerClicked(marker, point);
    }
}
