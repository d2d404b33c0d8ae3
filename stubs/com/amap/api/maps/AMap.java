package com.amap.api.maps;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the AMap map SDK (a renderer; not run here): the markers, overlays, camera and listeners the
 * screens set are kept as plain data and nothing is drawn. Camera moves finish at once; the my-location
 * layer reports the device position Android's LocationManager holds.
 */
public class AMap {
    public final List<Marker> markers = new ArrayList<>();
    /** CircleOptions, PolygonOptions and PolylineOptions, in the order added. */
    public final List<Object> overlays = new ArrayList<>();
    public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10);
    public boolean myLocationEnabled;
    public MyLocationStyle myLocationStyle;
    public InfoWindowAdapter infoWindowAdapter;
    public OnMapLoadedListener mapLoadedListener;
    public OnMapClickListener mapClickListener;
    public OnMarkerClickListener markerClickListener;
    public OnCameraChangeListener cameraChangeListener;
    public OnMapTouchListener mapTouchListener;
    public OnMyLocationChangeListener myLocationChangeListener;
    public OnMarkerDragListener markerDragListener;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    AMap(Context context) {
        this.context = context;
    }

    public final void clear() {
        markers.clear();
        overlays.clear();
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Returns nothing here, where AMap's addCircle, addPolygon and addPolyline return the Circle,
     * Polygon and Polyline they draw; only the options are kept.
     */
    public final void addCircle(CircleOptions options) {
        overlays.add(options);
    }

    public final void addPolygon(PolygonOptions options) {
        overlays.add(options);
    }

    public final void addPolyline(PolylineOptions options) {
        overlays.add(options);
    }

    public final CameraPosition getCameraPosition() {
        return camera;
    }

    public final void moveCamera(CameraUpdate update) {
        camera = new CameraPosition(update.target, Float.isNaN(update.zoom) ? camera.zoom : update.zoom);
        if (cameraChangeListener != null) {
            cameraChangeListener.onCameraChange(camera);
            cameraChangeListener.onCameraChangeFinish(camera);
        }
    }

    public final void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /** Metres one screen pixel spans at the camera target, as on a Web Mercator map of 256-pixel tiles. */
    public final float getScalePerPixel() {
        return (float) (156543.034 * Math.cos(Math.toRadians(camera.target.latitude)) / Math.pow(2, camera.zoom));
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        locate();
    }

    public final void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public final void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        // Each call schedules onMapLoaded on the next main-thread turn, with nothing drawn, where
        // AMap calls it when its map has finished loading.
        handler.post(listener::onMapLoaded);
    }

    public final void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public final void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public final void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public final void setOnMapTouchListener(OnMapTouchListener listener) {
        mapTouchListener = listener;
    }

    public final void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationChangeListener = listener;
        locate();
    }

    public final void setOnMarkerDragListener(OnMarkerDragListener listener) {
        markerDragListener = listener;
    }

    /** With the my-location layer on, reports the device position once it is known. */
    private void locate() {
        OnMyLocationChangeListener listener = myLocationChangeListener;
        // This stub gives one report per call of setMyLocationEnabled or
        // setOnMyLocationChangeListener, where AMap's layer keeps reporting as the device moves.
        Location location = myLocationEnabled && listener != null ? AMapLocationClient.lastKnown(context) : null;
        if (location != null) {
            handler.post(() -> listener.onMyLocationChange(location));
        }
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }
}
