/*
 * Gives map screens a MapView that is inflated only when asked for and then kept in step with the
 * activity. A subclass calls initMap after setting its layout, because the map stub is looked up
 * in the content view. initMapUi uses map, so it works only after that call. Each lifecycle
 * callback passes to the MapView only once it exists, so a screen that never builds its map still
 * runs them.
 */
package app.core.gps.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewStub;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.MyLocationStyle;
import com.teredy.whereis.R;

import app.ui.base.ToolbarActivity;

/**
 * Base of the map screens: a toolbar screen whose layout holds a viewstub_map. initMap inflates a MapView
 * there (map and aMap both name its AMap), and the view follows the activity's lifecycle.
 */
public class BaseMapActivity extends ToolbarActivity {
    public MapView mapView;
    public AMap map;
    /**
     * The same object as map; initMapLayers sets both together.
     */
    public AMap aMap;
    public Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /** Hook for the screen's own views, set up before its map. */
    public void initViews() {
    }

    public void initMap() {
        initMapLayers();
    }

    /** Inflates the map view into the layout's map stub, once, and takes its map. */
    public void initMapLayers() {
        // Stops a second inflate: once inflated, a ViewStub is replaced in the layout, so looking
        // it up again would give null.
        if (mapView != null) {
            return;
        }
        ViewStub stub = findViewById(R.id.viewstub_map);
        stub.setLayoutResource(R.layout.map_view);
        mapView = (MapView) stub.inflate();
        // The MapView must get onCreate before its map is used; null means no saved map state is
        // restored.
        mapView.onCreate(null);
        map = aMap = mapView.getMap();
    }

    /** The map's own UI: the my-location layer. */
    public void initMapUi() {
        MyLocationStyle style = new MyLocationStyle();
        style.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        map.setMyLocationStyle(style);
        map.setMyLocationEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mapView != null) {
            mapView.onPause();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) {
            mapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mapView != null) {
            mapView.onDestroy();
        }
    }
}
