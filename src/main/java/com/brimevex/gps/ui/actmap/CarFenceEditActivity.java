/*
 * Lets the user draw a circular or polygonal geofence on an AMap map and saves it through
 * DeviceApi. It creates a new fence, or updates the one passed in the launching intent. onCreate
 * wires the views and queues initFence, which sets up the map and either restores an existing
 * fence's shape into a drawer or starts a fresh PathDrawer. Map taps and marker drags feed the
 * current OverlayDrawer, and the circle, polygon and clear buttons replace or reset it. On save,
 * the drawer's geometry goes into draftFence, buildFenceShape turns it into WKT, and success posts
 * FenceChangedEvent before the screen closes.
 */
package com.brimevex.gps.ui.actmap;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.brimevex.gps.ui.actmap.model.Geofence;
import com.teredy.whereis.R;

import com.brimevex.common.bus.EventBus;
import app.util.RxUtil;
import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import app.core.gps.event.DataChangedEvent;
import app.core.gps.event.FenceChangedEvent;
import app.core.gps.event.StateChangedEvent;
import app.core.gps.ui.map.BaseMapActivity;
import app.track.core.map.common.drawer.CircleDrawer;
import app.track.core.map.common.drawer.OverlayDrawer;
import app.track.core.map.common.drawer.PathDrawer;
import app.geo.geometry.CircleGeometry;
import app.geo.geometry.Geometry;
import app.geo.geometry.Polygon;
import app.core.gps.ui.map.util.CoordinateTransform;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

public class CarFenceEditActivity extends BaseMapActivity {
    public MemCacheInfo memCacheInfo;
    /**
     * Used by submitFence for addGeofence when creating and updateGeofence when editing.
     */
    public DeviceApi geofenceRepo;

    /**
     * Created fresh on every save with a create or update caption. submitFence reports validation
     * errors and results on it, so it must exist before submitFence runs.
     */
    public KProgressHUD progressHud;
    /**
     * Fence from the launching intent. Null means a new fence is being created, and this is what
     * decides between addGeofence and updateGeofence.
     */
    public Geofence existingFence;
    /**
     * Receives the typed name and the drawn geometry on save, and buildFenceShape reads its
     * geometry. initFence or drawFence always sets it before the user can save.
     */
    public Geofence draftFence;
    public EditText nameEdit;
    public TextView circleButton;
    public TextView polygonButton;
    /**
     * Current shape tool that receives map taps and drags. drawFence and the circle and polygon
     * buttons replace it, and submitFence asks it for the geometry.
     */
    public OverlayDrawer drawer;

    // 延迟初始化
    public Handler handler = new Handler();
    /**
     * Runs initFence once the map view has been laid out; see the post in onCreate.
     */
    public Runnable initRunnable = this::initFence;

    /**
     * 创建编辑围栏的 Intent，geofence 为 null 时为新增围栏。
     */
    public static Intent newIntent(Context context, Geofence geofence) {
        Intent intent = new Intent(context, CarFenceEditActivity.class);
        // Passed as a Serializable extra and read back in onCreate under the same key.
        intent.putExtra("Geofence", geofence);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_fence_edit);
        getAppComponent().inject(this);
        setupViews();

        // 视图绘制完成后再初始化地图
        getWindow().getDecorView().post(() -> handler.postDelayed(initRunnable, 0));

        // Read after the init work is queued, but initFence still sees it, because the posted work
        // only runs after onCreate returns on the main thread.
        existingFence = (Geofence) getIntent().getSerializableExtra("Geofence");
        setTitleText(existingFence == null ? "新增围栏" : "围栏编辑");
        addDisposable(EventBus.getDefault().toObservable(DataChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshFence()));
        addDisposable(EventBus.getDefault().toObservable(StateChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> refreshFence()));
    }

    /**
     * Initialises the map before any drawer is created, since each drawer is built on the map. For
     * an existing fence, drawFence restores the shape, and any failure there is caught so the
     * screen still opens with a toast. A new fence starts with an empty PathDrawer and a blank
     * draftFence, and the camera follows the user's location.
     */
    public final void initFence() {
        initMap();
        setupMapListeners();
        if (existingFence != null) {
            // 加载参数，如果存在围栏信息
            try {
                nameEdit.setText(existingFence.getName());
                existingFence.setWkt(existingFence.getWkt());
                drawFence(existingFence);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "围栏加载失败", Toast.LENGTH_SHORT).show();
            }
            // A fence with no shape that can be drawn is drawn again as a new polygon and saved
            // under its own id.
            if (drawer == null) {
                drawer = new PathDrawer(map);
                draftFence = existingFence;
            }
        } else {
            // 定位用户
            map.setOnMyLocationChangeListener(location -> {
                // Each location update recentres the camera at zoom level 10, and this only
                // happens for new fences.
                LatLng location1 = new LatLng(location.getLatitude(), location.getLongitude());
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(location1, 10));
            });
            drawer = new PathDrawer(map);
            draftFence = new Geofence();
        }
    }

    /**
     * 将围栏的几何图形绘制在地图上。
     */
    public final void drawFence(Geofence fence) {
        Geometry geo = fence.getGeometry();
        // Returns without touching drawer or draftFence when there is no geometry, which is what
        // lets initFence fall back to an empty PathDrawer.
        if (geo == null) return;
        draftFence = fence;
        if (geo instanceof CircleGeometry) {
            CircleGeometry circle = (CircleGeometry) geo;
            // Stored coordinates pass through convertLatLng before display, while buildFenceShape
            // uses convertToLatLonPoint on save.
            LatLng center = CoordinateTransform.convertLatLng(this, new LatLng(circle.getLatitude(), circle.getLongitude()));
            List<LatLng> centerPoints = new ArrayList<>();
            centerPoints.add(center);
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(center, 10));
            drawer = new CircleDrawer(map);
            // The centre goes in as a one-element list, with the stored radius as the second
            // argument.
            drawer.restore(centerPoints, circle.getRadius());
        } else if (geo instanceof Polygon) {
            Polygon polygon = (Polygon) geo;
            ArrayList<Geometry.Point> pp = polygon.getPoints();
            PolygonOptions polygonOptions = new PolygonOptions();
            polygonOptions.strokeWidth(10).strokeColor(Color.argb(50, 1, 1, 1)).fillColor(Color.argb(50, 1, 1, 1));
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Geometry.Point p : pp) {
                // X is read as latitude and Y as longitude, matching how buildFenceShape writes
                // them.
                LatLng gl = CoordinateTransform.convertLatLng(this, new LatLng(p.getX(), p.getY()));
                polygonOptions.add(gl);
                builder.include(gl);
            }
            LatLngBounds bounds = builder.build();
            // Fits all vertices on screen with 150 pixels of padding.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
            drawer = new PathDrawer(map);
            // PolygonOptions is only used here to collect the converted points. The drawer is
            // restored with radius 0.0 and then finished, so map taps no longer add points to it.
            drawer.restore(polygonOptions.getPoints(), 0.0);
            drawer.finish();
        }
    }

    /**
     * initMapUi runs before the listeners are attached. Each listener reads the drawer field when
     * its event fires, so replacing the drawer needs no re-registration.
     */
    public final void setupMapListeners() {
        initMapUi();
        map.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // A finished drawer ignores taps, and a restored polygon is finished in drawFence.
                if (drawer.isFinished()) return;
                drawer.addPoint(latLng);
            }
        });
        map.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                Toast.makeText(activity, "click", Toast.LENGTH_SHORT).show();
                return true;
            }
        });
        // Drag start, move and end call onMarkerClicked, onMarkerDragged and onPointDragged on the
        // current drawer, each with the marker's current position.
        map.setOnMarkerDragListener(new AMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
                LatLng position = marker.getPosition();
                drawer.onMarkerDragged(marker, position);
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                LatLng position = marker.getPosition();
                drawer.onPointDragged(position);
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
                LatLng position = marker.getPosition();
                drawer.onMarkerClicked(marker, position);
            }
        });
    }

    public final void setupViews() {
        rightText.setTextColor(getResources().getColor(R.color.main_blue));
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(14);
        rightText.setText("保存");
        // The toolbar's right-hand text acts as the save button.
        rightText.setOnClickListener(v -> saveFence());
        rightText.requestFocus();


        nameEdit = findViewById(R.id.name_edit);
        circleButton = findViewById(R.id.circle);
        polygonButton = findViewById(R.id.polygon);
        findViewById(R.id.clear).setOnClickListener(v -> drawer.clear());
        // Choosing circle or polygon replaces the drawer and clears every overlay on the map,
        // discarding any shape drawn so far. draftFence keeps its data, and only its geometry is
        // overwritten on save.
        polygonButton.setOnClickListener(v -> {
            drawer = new PathDrawer(map);
            map.clear();
        });
        circleButton.setOnClickListener(v -> {
            drawer = new CircleDrawer(map);
            map.clear();
        });
    }

    public final void refreshFence() {
    }

    /**
     * 点击保存，提交围栏。
     */
    public final void saveFence() {
        if (existingFence == null) {
            progressHud = getDialogHelper().createProgressHud("围栏创建中...");
        } else {
            progressHud = getDialogHelper().createProgressHud("围栏更新中...");
        }
        progressHud.show();
        // No group id is passed here, so the submitted fence carries none.
        submitFence(null);
    }

    /**
     * Checks the name, copies the name and geometry into draftFence, then builds a separate
     * Geofence for the request, so draftFence itself is never sent.
     */
    public final void submitFence(String groupId) {
        if (TextUtils.isEmpty(nameEdit.getText().toString())) {
            progressHud.showError("请输入围栏名称");
            return;
        }
        draftFence.setName(nameEdit.getText().toString());
        // Must come before buildFenceShape, which reads the geometry from draftFence.
        draftFence.setGeometry(drawer.toGeometry());

        Geofence fence = new Geofence();
        // If building the shape throws, the exception is printed and the request is still sent
        // with whatever fields were set before the throw.
        try {
            fence.setName(draftFence.getName());
            fence.setWkt(buildFenceShape());
            fence.setAlias(draftFence.getName());
            if (!TextUtils.isEmpty(groupId)) {
                fence.setGroupId(groupId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (existingFence != null) {
            // An update keeps the original id and companyId, and a new fence goes through
            // addGeofence instead.
            fence.setId(existingFence.getId());
            fence.companyId = existingFence.companyId;
            addDisposable(geofenceRepo.updateGeofence(fence)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(response -> {
                        // The dismiss action is set before showSuccess, so the activity finishes
                        // when the success HUD closes. FenceChangedEvent makes CarFencesActivity
                        // reload its list.
                        progressHud.setOnDismissAction(CarFenceEditActivity.this::finish);
                        EventBus.getDefault().post(new FenceChangedEvent());
                        progressHud.showSuccess("围栏更新成功");
                    }, (Throwable error) -> {
                        progressHud.showError("围栏更新失败");
                    }));
        } else {
            addDisposable(geofenceRepo.addGeofence(fence)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(response -> {
                        progressHud.setOnDismissAction(CarFenceEditActivity.this::finish);
                        EventBus.getDefault().post(new FenceChangedEvent());
                        progressHud.showSuccess("围栏创建成功");
                    }, (Throwable error) -> {
                        progressHud.showError("创建失败:" + error.getMessage());
                    }));
        }
    }

    /**
     * 将围栏几何图形的坐标转换后生成字符串形式的形状。
     */
    public final String buildFenceShape() {
        if (draftFence == null) {
            return "";
        }
        Geometry geo = draftFence.getGeometry();
        if (geo == null) {
            return "";
        }
        if (geo instanceof CircleGeometry) {
            CircleGeometry circle = (CircleGeometry) geo;
            LatLonPoint lp = CoordinateTransform.convertToLatLonPoint(circle.getLatitude(), circle.getLongitude());
            CircleGeometry newCircle = new CircleGeometry(lp.getLatitude(), lp.getLongitude(), circle.getRadius());

            return newCircle.toWkt();
        } else if (geo instanceof Polygon) {
            Polygon polygon = (Polygon) geo;
            ArrayList<Geometry.Point> pp = polygon.getPoints();
            ArrayList<Geometry.Point> points = new ArrayList<>();
            for (Geometry.Point pt : pp) {
                Geometry.Point newPt = new Geometry.Point();
                LatLonPoint lp = CoordinateTransform.convertToLatLonPoint(pt.getX(), pt.getY());
                newPt.setX(lp.getLatitude());
                newPt.setY(lp.getLongitude());
                points.add(newPt);
            }
            Polygon newPolygon = new Polygon();
            newPolygon.setPoints(points);
            return newPolygon.toWkt();
        }

        return "";
    }


    @Override
    public boolean showsBackNavigation() {
        return true;
    }
}
