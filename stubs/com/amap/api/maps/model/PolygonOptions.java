/*
 * Points accumulate in call order; getPoints hands back the live list, not a copy.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the AMap map SDK (a renderer; not run here): a polygon overlay's data, chained. */
public final class PolygonOptions {
    public final List<LatLng> points = new ArrayList<>();
    public float strokeWidth;
    public int fillColor, strokeColor;

    public PolygonOptions add(LatLng point) {
        points.add(point);
        return this;
    }

    public PolygonOptions addAll(Iterable<LatLng> all) {
        all.forEach(points::add);
        return this;
    }

    public PolygonOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public PolygonOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public PolygonOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public List<LatLng> getPoints() {
        return points;
    }
}
