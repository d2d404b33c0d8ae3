/*
 * Shared state for the interactive map drawers. Taps reach addPoint, which appends to points.
 * Subclasses rebuild overlays in redraw and register each vertex marker in markerPoints, so a
 * click on a marker can be traced back to its point. finish and clear set finished and then
 * redraw. distance is carried for subclasses such as the circle drawer.
 */
package app.track.core.map.common.drawer;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import app.geo.geometry.Geometry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class OverlayDrawer {
    public AMap map;

    public List<LatLng> points = new ArrayList<>();
    public boolean finished;
    /**
     * Index into points of the vertex chosen by a marker click; -1 means none is selected.
     */
    public int selectedIndex = -1;
    public Map<Marker, LatLng> markerPoints = new HashMap<>();

    public double distance;

    public OverlayDrawer(AMap map) {
        this.map = map;
    }

    public void addMarker(LatLng point) {
        MarkerOptions markerOptions = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(30)).position(point).draggable(true);
        Marker marker = map.addMarker(markerOptions);
        // Keyed by the map's Marker so that click handlers can look up which stored point the
        // marker shows.
        markerPoints.put(marker, point);
    }

    public void addPoint(LatLng point) {
        points.add(point);
    }

    public abstract Geometry toGeometry();

    public void clear() {
        points.clear();
        // Resets every piece of drawing state, then redraws, so a subclass redraw can empty the
        // map.
        distance = 0;
        finished = false;
        redraw();
    }

    public void onMarkerClicked(Marker marker, LatLng point) {
    }
    public void onMarkerDragged(Marker marker, LatLng point) {
    }
    public void onPointDragged(LatLng point) {
    }

    public void redraw() {
    }

    public void finish() {
        finished = true;
        redraw();
    }

    public boolean isFinished() {
        return finished;
    }

    public void restore(List<LatLng> points, double distance) {
        // Appends to the existing points rather than replacing them, and does not redraw;
        // CircleDrawer redraws after calling this.
        this.points.addAll(points);
        this.distance = distance;
    }
}
