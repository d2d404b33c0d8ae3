package com.amap.api.maps.model;

/** Stand-in for the AMap map SDK (a renderer; not run here): an icon, kept as what it was made from. */
public final class BitmapDescriptor {
    /** The View, Bitmap, drawable resource id (Integer) or default-marker hue (Float). */
    public final Object source;

    BitmapDescriptor(Object source) {
        this.source = source;
    }
}
