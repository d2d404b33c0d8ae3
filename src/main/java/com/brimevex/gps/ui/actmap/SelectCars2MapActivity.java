/*
 * Shows one tracked device on an AMap map, with a bottom panel that slides up and down. onCreate
 * binds to GpsService, subscribes to position and refresh events on the event bus, and posts
 * initialize. initialize sets up the map and requests the device status from DeviceApi. Each
 * status response clears the map and redraws it through showDeviceStatus. Each PositionWrapper for
 * the same imei then rewrites the shared status in place, moves the device marker and extends the
 * track line, and recentres the camera while followDevice is true. The alarm status decides
 * whether the alarm marker comes from the server or from the status position; ignoring an alarm
 * reloads the status.
 */
package com.brimevex.gps.ui.actmap;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.brimevex.gps.service.GpsService;
import com.brimevex.gps.ui.actmap.model.Device;
import com.brimevex.gps.ui.actmap.model.DeviceAlarm;
import com.brimevex.gps.ui.actmap.model.DeviceStatus;
import com.teredy.whereis.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.alibaba.android.arouter.launcher.ARouter;
import androidx.databinding.DataBindingUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import app.api.DeviceApi;
import app.geo.CoordinateConverter;
import app.util.MapNavUtil;
import app.util.RxUtil;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.dialog.CommonDialog;
import app.ui.databinding.ActivityBinding;
import app.tracker.main.event.DeviceRefreshEvent;
import api.model.PositionWrapper;
import app.user.session.MemCacheInfo;
import com.brimevex.gps.api.util.ErrorHandler;
import app.core.gps.ui.map.BaseMapActivity;
import app.core.gps.ui.map.util.CoordinateTransform;
import app.track.model.DevicePosition;
import com.brimevex.common.bus.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/gps/selectcar2map")
public class SelectCars2MapActivity extends BaseMapActivity {

    /**
     * moveCamera clears this on its first call, so only that move uses the routed zoom (or 12);
     * later moves keep the map's current zoom.
     */
    public boolean firstZoom = true;
    /**
     * collapsePanel acts only while this is true and expandPanel only while it is false; each
     * flips the flag before animating.
     */
    public boolean panelExpanded = true;

    public ActivityBinding binding;

    /**
     * ARouter injects this from the "device" extra in onCreate; initialize finishes the activity
     * when it is still null.
     */
    @Autowired
    public Device device; //设备
    /**
     * Taken from device.plateNo on each status response; it is used as the title and passed to
     * every routed screen.
     */
    public String deviceName; //设备名称
    /**
     * Null until the first getDeviceInfo response. onLocationUpdate rewrites this same object in
     * place, so later panel and info-window reads see the latest position.
     */
    public DeviceStatus status; //设备的当前状态
    /**
     * showDeviceStatus makes a new marker after each aMap.clear(); onLocationUpdate creates one
     * only while this is still null.
     */
    public Marker deviceMarker; //地图上的设备标记
    /**
     * At most one alarm marker is kept: showAlarmMarker removes the previous one, and
     * loadDeviceStatus nulls this after clear() has already removed the marker from the map.
     */
    public Marker alarmMarker; //地图上的报警标记

    /**
     * Source of the status, latest-alarm and ignore-alarm requests.
     */
    public DeviceApi deviceRepository;
    public Context context;
    /**
     * Created with the activity, so it posts to the thread that built it; only initRunnable is
     * posted here.
     */
    public Handler handler = new Handler();
    /**
     * Decides whether type-one devices show the frequency controls in showDeviceStatus.
     */
    public MemCacheInfo permissionChecker;

    /**
     * Stays null until the service connects, which is why onDestroy checks it before
     * deregistering.
     */
    public GpsService gpsService;

    /**
     * Zoom for the first camera move. A value of 0 makes moveCamera use 12 instead.
     */
    @Autowired
    public float zoom;

    public Runnable initRunnable = this::initialize;

    @Override
    public boolean showsBackNavigation() {
        return true;
    }



    // 服务连接
    public ServiceConnection gpsConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            gpsService = ((GpsService.LocalBinder) service).getService();
            gpsService.addActivityClass(SelectCars2MapActivity.this.getClass());
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
        }
    };

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.select_car_maps_menu, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bind from onCreate is always released; deregistering happens only once
        // onServiceConnected has set gpsService.
        GpsService.unbindGpsService(this, gpsConnection);
        if (gpsService != null) {
            gpsService.removeActivityClass(SelectCars2MapActivity.class);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch navigates and then still falls through to the superclass, whose return value
        // becomes the result.
        if (item.getItemId() == R.id.action_event) {
            ARouter.getInstance().build("/gps/events")
                    .withString("deviceName", deviceName)
                    .withString("deviceImei", device.imei)
                    .withInt("showType",3)
                    .navigation();
        } else if (item.getItemId() == R.id.action_alarm_notify) {
            ARouter.getInstance().build("/gps/events")
                    .withString("deviceName", deviceName)
                    .withString("deviceImei", device.imei)
                    .withInt("showType",4)
                    .navigation();
        } else if (item.getItemId() == R.id.action_control) {
            ARouter.getInstance().build("/command/list")
                    .withString("deviceImei", device.imei)
                    .withString("deviceName", deviceName)
                    .navigation();
        } else if (item.getItemId() == R.id.action_navi) {
            if (status != null) {
                // The status coordinates are converted with wgs84ToGcj02 before being handed on.
                // The AMap app is preferred, Baidu Map is used only when AMap is absent, and
                // nothing happens when neither is installed.
                double[] gcj02Coord = CoordinateConverter.wgs84ToGcj02(status.latitude, status.longitude);

                // 检查是否安装了高德地图
                if (MapNavUtil.isAmapInstalled(this)) {
                    MapNavUtil.navigateToAmap(this, 0.0, 0.0, gcj02Coord[0], gcj02Coord[1], "");
                } else if (MapNavUtil.isBaiduMapInstalled(this)) {
                    MapNavUtil.navigateToBaiduMap(this, gcj02Coord[0], gcj02Coord[1], "");
                }
            }
        }

        return super.onOptionsItemSelected(item);
    }




    /**
     * Grows for as long as the activity lives. aMap.clear() removes the drawn lines but not these
     * points, so the next appendTrack redraws the whole history.
     */
    public List<LatLng> trackPoints = new ArrayList<>();

    /**
     * 添加轨迹线点
     */
    public final void appendTrack(LatLng newPoint) {
        // Each call adds a new polyline that holds every point so far rather than extending the
        // last one; the earlier polylines stay underneath until aMap.clear().
        trackPoints.add(newPoint);
        //画线
        PolylineOptions line = new PolylineOptions()
                .addAll(trackPoints)
                .width(20)
                .color(Color.argb(235, 1, 180, 247))
                ;
        aMap.addPolyline(line);
    }


    /**
     * 移动镜头到制定位置
     */
    public final void moveCamera(LatLng latLng) {
        if (latLng != null && aMap != null) {
            CameraUpdate update;
            float mapZoom = 0;
            // For example, a routed zoom of 15 gives 15 on the first move, and a zoom of 0 gives
            // 12. After that the camera keeps whatever zoom the user has set.
            if (firstZoom) {
                mapZoom = zoom != 0 ? zoom : 12f;
                firstZoom = false;
            } else {
                mapZoom = aMap.getCameraPosition().zoom;
            }
            update = CameraUpdateFactory.newLatLngZoom(latLng, mapZoom);
            aMap.moveCamera(update);
        }
    }

    /**
     * Dragging the map or tapping the alarm button clears this, and followDeviceClick sets it
     * again. While it is false, position updates move the marker but not the camera.
     */
    public boolean followDevice = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getAppComponent().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_cars2_map);
        binding.setHandler(new ActivityHandler());
        // Runs after setContentView and before initialize is posted, so device and zoom already
        // hold the Intent extras when initialize reads them.
        ARouter.getInstance().inject(this);
        setTitleText("跟踪定位");
        // 预先绑定点击事件
        bindClickListeners();
        // 连接 GPS 服务
        GpsService.bindTracked(this, gpsConnection);
        // 延迟初始化，确保 View 已准备好
        getWindow().getDecorView().post(() -> handler.postDelayed(initRunnable, 0));

        // Position events can arrive before the first status response; onLocationUpdate drops
        // those.
        addDisposable(EventBus.getDefault().toObservable(PositionWrapper.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationUpdate));

        // Any refresh event re-requests the full status, which clears and redraws the map.
        addDisposable(EventBus.getDefault().toObservable(DeviceRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> loadDeviceStatus()));

    }

    /**
     * If the alarm request fails, a marker is built from the current status position instead, so
     * an alarm still shows.
     */
    public void loadLatestAlarm() {
        addDisposable(deviceRepository.getAlarmByDevId(device.imei)
                .compose(RxUtil.applySchedulers())
                .subscribe(this::showAlarmMarker, (throwable) -> {
                    createAlarmFromStatus();
                }));
    }


    /**
     * initMap and setupMap run before the device check, so the map is set up even when the
     * activity then finishes because no device was passed.
     */
    public final void initialize() {
        initMap();
        setupMap();

        if (device == null) {
            finish();
            return;
        }
        loadDeviceStatus();
    }

    public final void reverseGeocode(LatLng point) {
        // Each call creates its own GeocodeSearch, and results arrive asynchronously. When several
        // queries are pending, the last one to answer sets tvAddress.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
                    binding.tvAddress.setText(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                }
            }
        });
        // 执行地址逆地理编码
        LatLonPoint point1 = new LatLonPoint(point.latitude, point.longitude);
        // The 200 is the search radius in metres around the point, and GeocodeSearch.AMAP is the
        // coordinate type given for it.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point1, 200, GeocodeSearch.AMAP));

    }

    /**
     * 车辆位置变化接收
     */
    public final void onLocationUpdate(PositionWrapper event) {
        DevicePosition devicePosition = event.getPosition();
        // Until the status request has answered there is no status to update; that answer brings
        // the latest position.
        if (device == null || status == null) {
            return;
        }
        // Events for other devices share the bus, so they are dropped here.
        if (!device.imei.equals(devicePosition.getImei())) {
            return;
        }
        // dataBinding 绑定的status都要修改
        status.latitude=devicePosition.getLatitude();
        status.longitude=devicePosition.getLongitude();
        status.lastUpdateTime=devicePosition.getTime();
        status.positionUpdateTime=devicePosition.getTime();
        status.signalUpdateTime=devicePosition.getTime();

        // The values are truncated to int, so a speed of 12.9 becomes 12.
        status.speed= (int) devicePosition.getSpeed();
        status.direction= (int) devicePosition.getDirection();
        status.blockStatus=devicePosition.getBlockStatus();
        status.setAlarmStatus(devicePosition.getAlarmStatus());
        status.connectionStatus=devicePosition.getConnectionStatus();
        status.geofenceStatus=devicePosition.getGeofenceStatus();
        status.attribute= devicePosition.getAttributes();


        // 创建标记
        if (deviceMarker == null) {
            deviceMarker = createDeviceMarker();
        }
        // 设置设备位置，根据车辆方向图标旋转
        updateMarkerFromPosition(deviceMarker, devicePosition); //设置经纬度
        updateMarkerIcon(deviceMarker, status); //设置图标
        updateAlarmButton(status);
        updateStatusTexts(status);

        if (followDevice) {
            // Recentres on the marker's position, which updateMarkerFromPosition has already
            // transformed.
            moveCamera(deviceMarker.getPosition());
        }

        // A 0,0 fix still moves the marker and camera above, but it is not added to the track
        // line.
        if(devicePosition.getLongitude()==0 && devicePosition.getLatitude()==0) return;

        LatLng newPoint= CoordinateTransform.convertPosition(this,devicePosition);
        appendTrack(newPoint);
    }



    public final void loadDeviceStatus() {
        // The progress HUD is dismissed through doFinally, so it closes on success and on error
        // alike.
        addDisposable(deviceRepository.getDeviceInfo(device.imei)
                .compose(RxUtil.applySchedulers())
                .doFinally(() -> getDialogHelper().dismissProgressHud())
                .subscribe(it -> {
                    // 确保数据有效
                    if (it.body() != null) {
                        // Clearing first removes the old device marker, the alarm marker and every
                        // track polyline, so showDeviceStatus draws fresh ones. alarmMarker is
                        // nulled because its marker is already gone.
                        aMap.clear();
                        alarmMarker = null;
                        this.deviceName = device.plateNo;
                        this.status = it.body();
                        showDeviceStatus(status, "");
                    }
                }, ErrorHandler::handle));
    }

    public void collapsePanel() {
        if (panelExpanded) {
            panelExpanded = false;
            // Slides the panel down by its height minus SizeUtils.dp2px(83), so only its top part of that
            // size stays on screen.
            ObjectAnimator animator = ObjectAnimator.ofFloat(binding.bottomPanel,
                    "translationY",
                    binding.bottomPanel.getTranslationY(),
                    binding.bottomPanel.getHeight() - SizeUtils.dp2px(83));

            // The fold-handle icon changes only after the slide has finished.
            animator.addListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    binding.bottomPanel.invalidate();
                    binding.ivFoldHandle.setImageResource(R.drawable.ico_unfold_grey);
                }
            });
            animator.start();
        }
    }

    /**
     * On success the status is reloaded, which clears the map and reruns the alarm logic.
     */
    public final void ignoreAlarmOnServer(String alarmId) {
        addDisposable(deviceRepository.ignoreAlarm(alarmId)
                .compose(RxUtil.applySchedulers())
                .subscribe(it -> loadDeviceStatus(), ErrorHandler::handle));
    }

    /**
     * 显示设备状态
     */
    public final void showDeviceStatus(DeviceStatus deviceStatus, String deviceStatusText) {
        if (device == null) {
            finish();
            return;
        }
        binding.bottomPanel.setVisibility(View.VISIBLE);
        // Falls back to the VIN when deviceName is null or empty.
        String title = deviceName;
        if (TextUtils.isEmpty(title)) {
            title = device.carVin;
        }
        setTitleText(title);

        // 更新报警按钮
        updateAlarmButton(deviceStatus);

        // 按设备类型显示按钮
        if (device.isTypeOne()) {
            binding.regularInfoLayout.setVisibility(View.GONE);
            binding.regularActionLayout.setVisibility(View.GONE);
            binding.typeOneInfoLayout.setVisibility(View.VISIBLE);
            binding.btnCarControl.setVisibility(View.GONE);
            binding.typeOneActionLayout.setVisibility(View.VISIBLE);
            if (permissionChecker.hasPermission("riskGpsMapManager:btn_setfreq")) {
                binding.setFreqLayout.setVisibility(View.VISIBLE);
                binding.btnSetFreq.setVisibility(View.VISIBLE);
            } else {
                binding.setFreqLayout.setVisibility(View.GONE);
                binding.btnSetFreq.setVisibility(View.GONE);
            }
        } else {
            binding.regularInfoLayout.setVisibility(View.VISIBLE);
            binding.regularActionLayout.setVisibility(View.VISIBLE);
            binding.typeOneInfoLayout.setVisibility(View.GONE);
            binding.setFreqLayout.setVisibility(View.GONE);
            binding.btnSetFreq.setVisibility(View.GONE);
        }

        binding.tvImei.setText(device.imei + " " + deviceStatusText);
        // A new marker is made on every call. Its only caller, loadDeviceStatus, clears the map
        // first, so the old marker is already gone.
        deviceMarker = createDeviceMarker();

        if (deviceStatus != null) {
            updateMarkerPosition(deviceMarker, new LatLng(deviceStatus.latitude, deviceStatus.longitude), deviceStatus.direction);
            updateMarkerIcon(deviceMarker, deviceStatus);
            updateStatusTexts(deviceStatus);
            // Falls back to the raw status coordinates when the marker has no position.
            LatLng position = deviceMarker != null ? deviceMarker.getPosition() : null;
            if (position == null) {
                position = new LatLng(deviceStatus.latitude, deviceStatus.longitude);
            }
            moveCamera(position);
        }
    }

    public final void setupMap() {
        initMapUi();

        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // 摄像头位置变化时的回调
            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {

            }

        });

        // Dragging turns following off. Lifting the finger only refreshes the bound flag; it does
        // not turn following back on.
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // 地图被拖动，取消跟随
                    followDevice = false;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 手势结束，刷新跟随状态
                    refreshFollowState();
                }
            }
        });
        // Sets the bound flag once at start, while followDevice is still true.
        refreshFollowState();

        // Every marker click is consumed by returning true; only markers carrying a DeviceAlarm
        // open their info window.
        aMap.setOnMarkerClickListener(marker -> {
            Object alarm = marker.getObject();
            if (alarm instanceof DeviceAlarm) {
                marker.showInfoWindow();
            }
            return true;
        });

        // Returning null from getInfoWindow makes AMap keep its default window frame and place
        // getInfoContents inside it.
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                return null;
            }

            @Override
            public View getInfoContents(Marker marker) {
                View v = getLayoutInflater().inflate(R.layout.map_alarm_info, null);
                fillInfoWindow(marker, v);
                return v;
            }
        });
    }

    public void expandPanel() {
        if (panelExpanded) {
            return;
        }
        panelExpanded = true;

        // Animates from the current offset back to 0. The icon changes at the start here, whereas
        // collapsePanel changes it at the end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(binding.bottomPanel,
                "translationY",
                binding.bottomPanel.getTranslationY(),
                0);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                binding.bottomPanel.invalidate();
                binding.ivFoldHandle.setImageResource(R.drawable.ico_fold_grey);
            }
        });
        animator.start();
    }

    public final void bindClickListeners() {
        // The handle toggles the panel based on panelExpanded, so a second tap reverses the first.
        findViewById(R.id.handle_ctr).setOnClickListener(v -> {
            if (panelExpanded) {
                collapsePanel();
            } else {
                expandPanel();
            }
        });

        // The whole Device object is passed on as well as its imei and name.
        binding.btnCarControl.setOnClickListener(v -> {
            if (device == null) return;
            ARouter.getInstance().build("/car/control")
                    .withString("deviceImei", device.imei)
                    .withString("deviceName", deviceName)
                    .withSerializable("device", device)
                    .navigation();
        });

        binding.btnTravel.setOnClickListener(v -> ARouter.getInstance().build("/cartravel/list")
                .withString("deviceName", deviceName)
                .withString("deviceImei", device.imei)
                .navigation());

        binding.btnDeviceDetail.setOnClickListener(v -> {
            if (device == null) return;
            ARouter.getInstance().build("/gps/deviceDetail")
                    .withString("imei",device.imei)
                    .withString("name",device.plateNo)
                    .withString("avatar",device.avatar)
                    .navigation();
        });

        binding.btnSetFreq.setOnClickListener(v -> {

        });

    }

    /**
     * A flat marker with a 0.5,0.5 anchor turns about its centre when setRotateAngle is applied.
     * The icon is set later by updateMarkerIcon.
     */
    public Marker createDeviceMarker() {
        MarkerOptions options = new MarkerOptions()
                .setFlat(true)
                .anchor(0.5f, 0.5f)
                .draggable(false);
        return aMap.addMarker(options);
    }


    /**
     * 显示报警标记图标
     */
    public final void showAlarmMarker(DeviceAlarm alarm) {
        // The 0.5,1 anchor puts the bottom centre of the pin on the alarm location.
        MarkerOptions options = new MarkerOptions()
                .setFlat(true)
                .anchor(0.5f, 1f)
                .draggable(false);
        // A previous alarmMarker is removed, so one alarm marker shows however many updates come.
        if (alarmMarker != null) {
            alarmMarker.remove();
        }
        Marker marker = aMap.addMarker(options);

        if (device.plateNo != null) {
            marker.setTitle(device.plateNo);
        }
        // A direction of 0 gives a rotate angle of 360, so the pin stays upright.
        updateMarkerPosition(marker, new LatLng(alarm.getLatitude(), alarm.getLongitude()), 0);
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ico_location_warning));
        // The attached alarm is what lets the click listener and fillInfoWindow recognise this as
        // an alarm marker.
        marker.setObject(alarm);
        marker.showInfoWindow();
        alarmMarker = marker;
    }


    /**
     * An alarmStatus of 1 fetches the latest alarm from the server, 2 builds one from the status
     * position, and 0 or below hides the alarm layout and adds no marker. This also runs on every
     * position update, so each update with an active alarm issues another request or rebuilds the
     * marker.
     */
    public final void updateAlarmButton(DeviceStatus deviceStatus) {
        if (deviceStatus != null) {
            int alarmStatus = deviceStatus.getAlarmStatus();
            binding.alarmLayout.setVisibility(alarmStatus > 0 ? View.VISIBLE : View.GONE);
            binding.getHandler().statusText.set(deviceStatus.getAlarmStatusText());
            if (alarmStatus > 0) {
                // The listener is replaced on each call, so one tap runs it once. It only acts
                // once an alarm marker exists.
                binding.btnAlarm.setOnClickListener(v -> {
                    if (alarmMarker != null) {
                        alarmMarker.showInfoWindow();
                        moveCamera(alarmMarker.getPosition());
                        followDevice = false;
                        refreshFollowState();
                    }
                });
                if (alarmStatus == 1) {
                    loadLatestAlarm();
                } else if (alarmStatus == 2) {
                    createAlarmFromStatus();
                }
            }
        }
    }

    /**
     * 填充地图信息弹窗字样
     *
     * @param marker 当前点击的标记
     */
    public void fillInfoWindow(final Marker marker, View v) {
        // The title is the plate number set by showAlarmMarker; if it is null, the layout's own
        // text stays.
        String title = marker.getTitle();
        Object alarmObject = marker.getObject();

        TextView tvTitle = v.findViewById(com.sdk.R.id.title);
        if (title != null) {
            tvTitle.setText(title);
        }

        if (alarmObject instanceof DeviceAlarm) {
            DeviceAlarm alarm = (DeviceAlarm) alarmObject;
            TextView txtAddress = v.findViewById(R.id.address);
            // The address row is hidden in alarm windows.
            txtAddress.setVisibility(View.GONE);

            TextView tvAlarm = v.findViewById(R.id.alarm_type);
            String alarmType = alarm.getAlarmType();
            tvAlarm.setText("报警类型：" + status.getAlarmStatusText());
            TextView tvTime = v.findViewById(com.sdk.R.id.time);
            tvTime.setText("报警时间：" + TimeUtils.date2String(alarm.getAlarmTime()));

            v.findViewById(R.id.layout).setOnClickListener(v1 -> {

            });

            // Only closes the window; the alarm itself is left untouched.
            v.findViewById(R.id.viewAlarm).setOnClickListener(v1 -> {
                marker.hideInfoWindow();
            });

            // The ignore action appears only when the alarm status is 1 and the status attribute
            // "alarm" is missing, empty or different from this alarm's type. For example, with
            // attribute "x" an alarm of type "x" hides it and one of type "y" shows it.
            int alarmStatus = status.getAlarmStatus(); //已报警
            boolean withoutAlarmType = false;
            if (alarmStatus == 1 && status != null && status.attribute != null) {
                Object alarmTypeObj = status.attribute.get("alarm");
                withoutAlarmType = !(alarmTypeObj != null && !TextUtils.isEmpty(String.valueOf(alarmTypeObj)) && String.valueOf(alarmTypeObj).equals(alarmType));
            }
            if (withoutAlarmType) {
                v.findViewById(R.id.alarm_split).setVisibility(View.VISIBLE);
                v.findViewById(R.id.ignoreAlarm).setVisibility(View.VISIBLE);
                v.findViewById(R.id.ignoreAlarm).setOnClickListener(v1 -> {
                    String alarmId = alarm.getId();
                    confirmIgnoreAlarm(alarmId);
                });
            }
        }

    }

    /**
     * The marker view becomes a bitmap only once Glide answers. On failure, the avatar slot keeps
     * the layout's default, and the marker still gets an icon.
     */
    public final void updateMarkerIcon(Marker marker, DeviceStatus deviceStatus) {
        if (deviceStatus == null) return;
        final View selectedMarkerView = getLayoutInflater().inflate(R.layout.marker_select, null);
        final ImageView avatar = selectedMarkerView.findViewById(R.id.avatar);
        Glide.with(getApplicationContext())
                .load(device.avatar)
                .transform(new CircleCrop())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        avatar.setImageDrawable(drawable);
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(selectedMarkerView);
                        marker.setIcon(icon);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        BitmapDescriptor icon = BitmapDescriptorFactory.fromView(selectedMarkerView);
                        marker.setIcon(icon);
                    }
                });
    }

    public final void updateStatusTexts(DeviceStatus status) {
        // For example, a speed of 10 gives 18.52, which is formatted as 18.5km/h.
        double speedKmPerHour = status.speed * 1.852; // 海里转千米
        DecimalFormat df = new DecimalFormat("0.0");
        String speedText = df.format(speedKmPerHour) + "km/h";
        binding.tvSpeed.setText(speedText);
        String updateTimeText = status.positionUpdateTime != null ? TimeUtils.date2String(status.positionUpdateTime) : "";
        // 定位方式：基站或 GPS
        Object approximate = status.attribute != null ? status.attribute.get("approximate") : null;
        // The attribute is cast to Boolean, so when present it has to hold a Boolean; when absent,
        // the text says GPS.
        if (approximate!=null && (Boolean)approximate) {
            updateTimeText += " 基站定位";
        } else {
            updateTimeText += " GPS定位";
        }
        binding.tvPositionTime.setText(updateTimeText);
        if (status.signalUpdateTime != null) {
            String connectText = TimeUtils.date2String(status.signalUpdateTime);
            binding.tvSignalTime.setText(connectText);
            binding.signalTimeLayout.setVisibility(View.VISIBLE);
        } else {
            binding.signalTimeLayout.setVisibility(View.GONE);
        }

        // Every call starts a reverse-geocode request, and that includes every position update.
        reverseGeocode(new LatLng(status.latitude, status.longitude));

        // The index is shifted by one, so a geofence status of -1 reads element 0 and 0 reads
        // element 1.
        binding.tvGeofence.setText(Device.GPS_GEOFENCE_STATE[status.getGeofenceStatus().intValue() + 1]);
        binding.tvConnectionStatus.setText(status.getConnectionStatusText());

        if (status.attribute != null && status.attribute.containsKey("power")) {
            // Power is stored as a fraction, so 0.875 is shown as 87.50%.
            float powerF = (float) ((Double) status.attribute.get("power") * 100);
            DecimalFormat df2 = new DecimalFormat("0.00");
            String powerText = df2.format(powerF) + "%";
            // 使用电池值计算电压
            if (status.attribute.containsKey("battery")) {
                // 计算电压 数值*0.00001v
                int batteryVal = 0;
                String b = String.valueOf(status.attribute.get("battery"));

                try {
                    // A decimal string is used as is. Otherwise the hex bytes are used only when
                    // it has exactly 3 bytes, read big-endian: 0x05,0xA5,0x50 is 370000.
                    batteryVal = Integer.parseInt(b);
                } catch (NumberFormatException nfe) {
                    try {
                        byte[] bytes = ConvertUtils.hexString2Bytes(b);
                        if (null != bytes && bytes.length == 3) {
                            batteryVal = (bytes[0] & 0xff) << 16 | (bytes[1] & 0xff) << 8 | bytes[2] & 0xff;
                        }
                    } catch (Exception ex) {
                    }
                }

                // For example, "370000" appends 电池电压:3.7V, while a zero or unparsable value
                // appends nothing.
                if (batteryVal > 0) {
                    powerText += " 电池电压:";
                    powerText += batteryVal / 100000f;
                    powerText += "V";
                }
            }


            // tvPower is set only when power is present; otherwise it keeps its earlier text.
            binding.tvPower.setText(powerText);
        }
    }

    public final void updateMarkerPosition(Marker marker, LatLng position, int direction) {
        // Coordinates go through the map transform here; updateMarkerFromPosition converts from a
        // DevicePosition instead.
        LatLng pos = CoordinateTransform.convertLatLng(this, position);
        // For example, a direction of 90 gives a rotate angle of 270.
        marker.setRotateAngle((360 - direction));
        marker.setPosition(pos);
    }


    public final void updateMarkerFromPosition(Marker marker, DevicePosition position) {
        LatLng pos = CoordinateTransform.convertPosition(this, position);
        // Converts from the DevicePosition itself and uses the same 360-minus-direction rotation
        // as updateMarkerPosition.
        marker.setRotateAngle((float) (360-position.getDirection()));
        marker.setPosition(pos);
    }


    public final void refreshFollowState() {
        // followEnabled is the inverse of followDevice: it is true while following is off.
        binding.getHandler().followEnabled.set(!followDevice);
    }

    /**
     * Data-binding handler: its observable fields back the layout's alarm text and follow flag,
     * and its methods are the layout's click targets.
     */
    public class ActivityHandler {
        public ObservableField<String> statusText = new ObservableField<>();
        public ObservableBoolean followEnabled = new ObservableBoolean();

        public void followDeviceClick(View view) {
            LatLng currentPos = deviceMarker.getPosition();
            // Recentres only when the marker has a position, but following is switched back on
            // either way.
            if (currentPos != null) {
                moveCamera(currentPos);
            }
            followDevice = true; //点击回到设备是自动开启跟踪
            refreshFollowState();
        }

        /**
         * 空白处点击
         */
        public void onEmptyClick(View view) {
        }

        /**
         * 点击报警按钮
         */
        public void openAlarmEvents(View view) {
            // Opens the same route and showType as the alarm-notify menu item.
            ARouter.getInstance().build("/gps/events")
                    .withString("deviceName", deviceName)
                    .withString("deviceImei", device.imei)
                    .withInt("showType",4)
                    .navigation();
        }

        /**
         * 打开事件列表
         */
        public void openEvents(View view) {
            // Opens the same route and showType as the event menu item.
            ARouter.getInstance().build("/gps/events")
                    .withString("deviceName", deviceName)
                    .withString("deviceImei", device.imei)
                    .withInt("showType",3)
                    .navigation();
        }
    }

    /**
     * Uses the last known status position and lastUpdateTime. It has no id or type, and
     * showAlarmMarker replaces any existing alarm marker with it.
     */
    public final void createAlarmFromStatus() {

        //生成1个fakealarm
        DeviceAlarm fakeAlarm = new DeviceAlarm();
        fakeAlarm.setLatitude(status.latitude);
        fakeAlarm.setLongitude(status.longitude);
        fakeAlarm.setAlarmTime(status.lastUpdateTime);
        showAlarmMarker(fakeAlarm);
    }

    public final void confirmIgnoreAlarm(String alarmId) {
        CommonDialog dialog = getDialogHelper().showDialog();
        dialog.setTitleText("忽略报警");
        dialog.setSubtitleText("你将要忽略此报警？");
        // Nothing is sent to the server until the positive button is pressed; cancel only closes
        // the dialog.
        dialog.setPositiveButton("确定", (dialog1, which) -> {
            dialog1.dismiss();
            ignoreAlarmOnServer(alarmId);
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }
}
