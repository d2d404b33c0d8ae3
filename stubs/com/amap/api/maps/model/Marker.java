package com.amap.api.maps.model;

import android.view.View;

import com.amap.api.maps.AMap;

/**
 * Stand-in for the AMap map SDK (a renderer; not run here): a marker's data. Showing its info window asks the
 * map's InfoWindowAdapter for the window view, as the map would, and keeps it in infoWindow.
 */
public final class Marker {
    public final AMap map;
    public final MarkerOptions options;
    public Object object;
    public String title;
    public String snippet;
    public float rotateAngle;
    public boolean clickable = true;
    public boolean infoWindowEnable = true;
    public View infoWindow;
    public boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public void setPosition(LatLng position) {
        options.position = position;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon = icon;
    }

    public void setRotateAngle(float angle) {
        rotateAngle = angle;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    public void showInfoWindow() {
        AMap.InfoWindowAdapter adapter = map.infoWindowAdapter;
        // With no adapter no window view is made here; AMap instead draws its own default window
        // from the title and snippet.
        if (infoWindowEnable && adapter != null) {
            infoWindow = adapter.getInfoWindow(this);
            if (infoWindow == null) {
                infoWindow = adapter.getInfoContents(this);
            }
        }
        infoWindowShown = infoWindowEnable;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        infoWindow = null;
    }

    public void remove() {
        map.markers.remove(this);
    }
}
