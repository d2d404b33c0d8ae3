package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK (a renderer; not run here): a circle overlay's data, chained. */
public final class CircleOptions {
    public LatLng center;
    public double radius;
    public float strokeWidth;
    public int fillColor, strokeColor;

    public CircleOptions strokeWidth(float width) {
        strokeWidth = width;
        return this;
    }

    public CircleOptions fillColor(int color) {
        fillColor = color;
        return this;
    }

    public CircleOptions strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public CircleOptions center(LatLng center) {
        this.center = center;
        return this;
    }

    public CircleOptions radius(double radius) {
        this.radius = radius;
        return this;
    }
}
