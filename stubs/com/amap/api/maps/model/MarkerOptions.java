/*
 * Setters only store values; the anchor defaults to bottom centre (0.5, 1) and visibility to true.
 */
package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK (a renderer; not run here): a marker's settings, chained. */
public final class MarkerOptions {
    BitmapDescriptor icon;
    LatLng position;
    boolean draggable;
    boolean flat;
    float anchorU = 0.5f, anchorV = 1f;
    boolean visible = true;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions draggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    public MarkerOptions setFlat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
