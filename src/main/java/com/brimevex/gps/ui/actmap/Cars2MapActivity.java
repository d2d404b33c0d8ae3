/*
 * Shows the signed-in user's tracked devices as avatar markers on an AMap map, with a side drawer,
 * login-gated buttons and a share flow. onCreate injects fields, binds the layout and posts
 * initData, which sets up views and map listeners and then requests permissions; a grant leads
 * through the location-switch check to startTracking, which starts the services and loads
 * location, ads and user data. Device data flows loadDevices → loadDeviceStatus →
 * mergeDeviceStatus → updateDeviceList → refreshMarker, sharing the devices and markers maps, both
 * keyed by imei, which onLocationUpdate also edits for live positions. Event-bus subscriptions
 * made in bindObservers reload devices, geofences and the user panel, and a clipboard check after
 * each resume turns a copied share code into a friend-invitation dialog.
 */
package com.brimevex.gps.ui.actmap;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.mob.MobSDK;
import com.mob.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.exception.VerifyException;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teredy.whereis.R;
import com.brimevex.gps.Gps180App;
import com.brimevex.gps.service.GpsService;
import com.brimevex.gps.service.PositionReportService;
import com.brimevex.gps.ui.actmap.model.Device;
import com.brimevex.gps.ui.actmap.model.DeviceStatus;
import com.brimevex.gps.ui.actmap.model.Geofence;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import com.brimevex.common.bus.EventBus;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import app.util.DateUtils;
import app.util.RxUtil;
import user.session.UserRepository;
import com.app.core.ad.AdManager;
import com.app.core.ad.FeedAdLoader;
import app.api.ConfigApi;
import app.api.DeviceApi;
import app.api.MessageApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.api.model.UserMessage;
import app.ui.databinding.Cars2MapBinding;
import app.location.data.StoredPosition;
import com.app.core.event.AvatarChangedEvent;
import com.app.core.event.DeviceInsertEvent;
import com.app.core.event.DeviceListChangedEvent;
import com.app.core.event.DeviceUpdatedEvent;
import app.core.gps.event.FenceChangedEvent;
import com.app.core.event.LoginEvent;
import com.app.core.event.LogoutEvent;
import com.app.core.event.NameChangedEvent;
import com.app.core.event.NewMessageEvent;
import api.model.PositionWrapper;
import com.app.core.event.SessionRefreshEvent;
import com.app.core.event.UserInfoChangedEvent;
import app.user.session.MemCacheInfo;
import app.core.gps.ui.map.BaseMapActivity;
import com.app.core.ui.map.LocationReporter;
import app.track.model.DevicePosition;
import app.track.model.DeviceQuery;
import app.track.model.ShareMsgInfo;
import app.core.gps.ui.map.util.CoordinateTransform;
import app.core.gps.ui.map.util.UnitConverter;
import app.mine.viewmodel.ProfileMenu;
import app.update.UpdateChecker;
import app.geo.CoordinateConverter;
import app.geo.GeoPoint;
import app.geo.LocationQuery;
import com.app.location.event.AddressEvent;
import permission.RationaleHandler;
import storage.Prefser;
import app.dialog.CommonDialog;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车辆位置地图
 */
@Route( path = "/gps/main" )
public class Cars2MapActivity extends BaseMapActivity {
    public static final String TAG = Cars2MapActivity.class.getSimpleName();
    /**
     * Static, so the pre-verification result is shared by every instance and readable without a
     * reference to this activity; only preVerifyCarrier writes it.
     */
    public static boolean preVerifyPassed = false;
    /**
     * Static flag set true only when the one-key-login config value is exactly "true"; nothing in
     * this class sets it back to false.
     */
    public static boolean onekeyLoginEnabled = false;

    public Cars2MapBinding binding;
    public Context context;
    public DeviceApi deviceApi;
    public MessageApi messageApi;
    public MemCacheInfo userSession;
    public UserRepository userRepository;
    public Prefser preferences;
    public ConfigApi configApi;
    /**
     * Names parallel to geofences by index, index 0 being the "无" placeholder; rebuilt together
     * with the list by updateGeofences.
     */
    public String[] geofenceNames;
    /**
     * Built with no looper argument, so it posts to the looper of the thread constructing the
     * activity, the main thread; refreshTask and clipboardCheck run there.
     */
    public Handler handler = new Handler();
    public Runnable clipboardCheck;

    public List<Geofence> geofences = new ArrayList<Geofence>();
    //当前选择的设备的imei
    public String selectedImei;
    /**
     * Filled from the "isAManager" extra when ARouter.inject runs in onCreate; the field's own
     * value, false unless set, is kept when the extra is absent.
     */
    @Autowired public boolean isManager;

    public String searchKeyword;

    public int deviceType;
    public int geofenceStatus;

    //当前选择的设备车牌
    public String selectedPlateNo;

    public IWXAPI wxApi;

    //判断是否第一次定位，因为第一次定位自动移动到定位的位置
    public boolean firstLocate = true;

    /**
     * Codes read from the clipboard and waiting for login; processShareCodes moves the share code
     * into the friend slot and consumes it.
     */
    public String pendingShareCode, pendingFriendCode;
    public GeoPoint lastLocation;

    /**
     * One marker per imei for devices that have a drawn position; it is cleared and rebuilt on
     * every device load, and FriendPanel uses its size to choose a screen.
     */
    public Map<String, Marker> markers = new HashMap<String, Marker>(); //所有的Markers
    /**
     * Parsed geofences by id; a repeated id keeps the last one parsed.
     */
    public Map<String, Geofence> geofenceMap = new HashMap<String, Geofence>();
    public AdManager adManager = new AdManager();
    /**
     * Camera target of the last reload caused by a camera move; a finished move must land at least
     * 10 km from it to reload again, and loadDevices converts it to WGS-84.
     */
    public LatLng lastCameraTarget;
    public LocationReporter locationReporter;
    /**
     * Set true only when the ad config says "true" and stays true for this instance;
     * showQuitDialog embeds a feed ad only while it is true for a non-VIP user.
     */
    public boolean adEnabled = false;

    public Cars2MapActivity() {
        // The callback reads isManager when it runs, not at construction, so a run after ARouter
        // injection copies the injected value into the reporter's config.
        locationReporter = new LocationReporter(new Runnable() {
            @Override
            public void run() {
                getLocationReporter(Cars2MapActivity.this).getConfig().setManager(Cars2MapActivity.this.isManager);
            }
        });
        // 检查剪切板中的分享码，登录后处理
        clipboardCheck = () -> {
            // The clipboard is read only when no code is waiting, so a code captured in onCreate
            // is not replaced; readClipboard empties the clipboard, so each code is picked up
            // once.
            if (TextUtils.isEmpty(pendingShareCode) && TextUtils.isEmpty(pendingFriendCode)) {
                pendingFriendCode = readClipboard();
            }
            // Processing waits for login: while logged out the pending code stays set, and the
            // check runs again 500 ms after the next resume.
            if ((!TextUtils.isEmpty(pendingShareCode) || !TextUtils.isEmpty(pendingFriendCode)) && userSession.isLoggedIn()) {
                processShareCodes(false);
            }
        };
    }

    /**
     * These static helpers let the inner and anonymous classes reach fields and methods through
     * Cars2MapActivity.this; each one only reads, writes or forwards.
     */
    public static LocationReporter getLocationReporter(Cars2MapActivity activity) {
        return activity.locationReporter;
    }

    public static View setInfoWindowView(Cars2MapActivity activity,View view) {
        activity.infoWindowView = view;
        return view;
    }

    public static Marker setSelectedMarker(Cars2MapActivity activity,Marker marker) {
        activity.selectedMarker = marker;
        return marker;
    }

    public static LatLng getLastCameraTarget(Cars2MapActivity activity){
        return activity.lastCameraTarget;
    }

    /**
     * Returns the target just stored, since an assignment yields the assigned value.
     */
    public static LatLng setLastCameraTarget(Cars2MapActivity activity,LatLng target) {
        return activity.lastCameraTarget = target;
    }

    public static void reloadDevices(Cars2MapActivity activity,boolean b) {
        activity.loadDevices(b);
    }

    public static void reloadLastLocation(Cars2MapActivity activity) {
        activity.loadLastLocation();
    }
    /**
     * Hands out the live markers map itself, so its size reflects the current markers.
     */
    public static Map getMarkers(Cars2MapActivity activity) {
        return activity.markers;
    }

    /**
     * View model set on the binding in onCreate and read by the layout through data binding;
     * updateDeviceCountText and the logout handler rewrite addLocationText.
     */
    public class FriendPanel {
        public ObservableField<String> selfName=new ObservableField<>("我自己");
        public ObservableField<String> addLocationText=new ObservableField<>("添加定位");
        /**
         * Built once, when the panel is created in onCreate, from the avatar and VIP state at that
         * moment; later changes do not update this object here.
         */
        public ProfileMenu statusModel=new ProfileMenu(Cars2MapActivity.this.userSession.getAvatarUrl(),Cars2MapActivity.this.userSession.isVip());
        public void onLocationClick(View view) {
            reloadLastLocation(Cars2MapActivity.this);
        }
        /**
         * Logged-out users go to login. Otherwise the choice depends on markers, not devices: at
         * least one drawn marker opens person management, else add-friend. A device without a
         * positive position has no marker and alone still leads to add-friend.
         */
        public void onFriendClick(View view) {

            if(!Cars2MapActivity.this.userSession.isLoggedIn()) {
                ARouter.getInstance().build("/login/login").navigation();
            } else {
                if(getMarkers(Cars2MapActivity.this).size()>0) {
                    ARouter.getInstance().build("/manage/person").navigation();
                } else {
                    ARouter.getInstance().build("/add/friend").navigation();
                }
            }
        }

    }


    public View infoWindowView;
    public Marker selectedMarker;

    /**
     * Converts the speed to km/h with UnitConverter and prints one decimal: a converted 12.34
     * gives the speed label, "12.3", a space and the km/h unit. String.format uses the default
     * locale, so some locales print a comma.
     */
    public static String formatSpeed(Context context, double speed){
        String speedUnit= context.getString(R.string.user_kn);
        String kmhUnit= context.getString(R.string.user_kmh);
        double kmh= UnitConverter.toKmh(speed);
        return context.getString(R.string.position_speed)+String.format("%.1f",kmh)+" "+ kmhUnit;
    }

    // 处理剪切板中的分享码：好友邀请与分享码均需用户确认后才接受
    public final void processShareCodes(boolean show) {
        // A share code is folded into the friend slot, so both kinds go through the same
        // invitation lookup; when both are set, the friend code goes first and the share code
        // waits for the next call.
        if (TextUtils.isEmpty(this.pendingFriendCode) && !TextUtils.isEmpty(this.pendingShareCode)) {
            this.pendingFriendCode = this.pendingShareCode;
            this.pendingShareCode = null;
        }
        if (!TextUtils.isEmpty(this.pendingFriendCode)) {
            String friendCode = this.pendingFriendCode;
            // The slot is cleared before the request, so a later resume cannot send the same code
            // again; a failed lookup or a null body simply drops the code.
            this.pendingFriendCode = null;
            addDisposable(deviceApi.getShareMsgInfo(friendCode)
                    .compose(RxUtil.applySchedulers())
                    .subscribe(response -> {
                        ShareMsgInfo info = response.body();
                        if (info != null) {
                            // Falls back to the account when the nickname is empty.
                            String name = TextUtils.isEmpty(info.getNickName()) ? info.getAccount() : info.getNickName();
                            CommonDialog inviteDialog = getDialogHelper().showDialog();
                            inviteDialog.setTitleText("好友邀请");
                            inviteDialog.setSubtitleText(name + "邀请你成为好友，是否同意？");
                            // Declining also calls acceptShare, passing FALSE; the result is only
                            // logged and errors go to ErrorHandler.
                            inviteDialog.setNegativeButton("拒绝", (dialog1, which) -> {
                                dialog1.dismiss();
                                addDisposable(deviceApi.acceptShare(friendCode, Boolean.FALSE)
                                        .compose(RxUtil.applySchedulers())
                                        .subscribe(result -> Log.d(TAG, "addFriendByWxShare info =" + String.valueOf(result)),
                                                e -> ErrorHandler.handle(e)));
                            });
                            // Accepting passes TRUE and shows a success toast once the call
                            // returns.
                            inviteDialog.setPositiveButton("接受", (dialog1, which) -> {
                                dialog1.dismiss();
                                addDisposable(deviceApi.acceptShare(friendCode, Boolean.TRUE)
                                        .compose(RxUtil.applySchedulers())
                                        .subscribe(result -> {
                                            Log.d(TAG, "addFriendByWxShare info =" + String.valueOf(result));
                                            Toast.makeText(context, "添加好友成功!", Toast.LENGTH_SHORT).show();
                                        }, e -> ErrorHandler.handle(e)));
                            });
                            inviteDialog.show();
                        }
                    }, e -> ErrorHandler.handle(e)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on while this activity's window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Fills isManager from the intent extra; it has to run before anything reads the flag.
        ARouter.getInstance().inject(this);
        // bindObservers right below reads preferences and userSession, so both injection calls
        // come first.
        getAppComponent().inject(this);
        binding=DataBindingUtil.setContentView(this, R.layout.activity_cars2_map);
        // The panel's field initializers read userSession, so it is created only after injection.
        binding.setViewModel(new FriendPanel());
        bindObservers();

        // 检查剪切板中的微信分享码
        pendingShareCode = readClipboard();
    }

    public final void bindObservers() {
        // REPORT_STATUS defaults to TRUE when never stored, so the button first reads "关闭上报".
        final boolean isReport = preferences.get(
                "REPORT_STATUS", Boolean.class, Boolean.TRUE).booleanValue();
        binding.btnReport.setText(isReport ? "关闭上报" : "开启上报");

        // Posting through the decor view delays initData until that view is attached; the handler
        // then queues it once more with no delay.
        getWindow().getDecorView().post(() -> {
            handler.postDelayed(refreshTask, 0);
        });

        // Each subscription goes through addDisposable and is observed on the main thread, because
        // every handler touches views or the map.
        addDisposable(EventBus.getDefault().toObservable(UserInfoChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    refreshUserPanel();
                }));

        addDisposable(EventBus.getDefault().toObservable(AddressEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    binding.txtAddress.setText(value.getAddress());
                    binding.txtUpdateTime.setText(DateUtils.formatDate(new Date(value.getTime())));
                }));
        // Live positions from the bus go to onLocationUpdate, which applies the non-VIP throttle.
        addDisposable(EventBus.getDefault().toObservable(PositionWrapper.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLocationUpdate));

        addDisposable(EventBus.getDefault().toObservable(DeviceListChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    loadDevices(false);
                }));
        addDisposable(EventBus.getDefault().toObservable(DeviceUpdatedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> loadDevices(false)));
        // On login: reload devices, refresh the panel, hide the ad row for VIP users and start
        // position reporting. A non-VIP login leaves adLayout as it was.
        addDisposable(EventBus.getDefault().toObservable(LoginEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(login -> {
                    loadDevices(false);
                    refreshUserPanel();
                    if(userSession.isVip()) {
                        binding.adLayout.setVisibility(View.GONE);
                    }
                    PositionReportService.startReport(Cars2MapActivity.this);
                }));
        addDisposable(EventBus.getDefault().toObservable(NewMessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    fetchMessage(event.getMessageId());
                }));
        addDisposable(EventBus.getDefault().toObservable(DeviceInsertEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deviceInsert -> {
                    loadDevices(false);
                }));
        addDisposable(EventBus.getDefault().toObservable(NameChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    binding.leftDrawerContent.txtName.setText(userSession.getDisplayName());
                }));
        addDisposable(EventBus.getDefault().toObservable(AvatarChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    binding.leftDrawerContent.getItem().setAvatarUrl(userSession.getAvatarUrl());
                }));
        addDisposable(EventBus.getDefault().toObservable(LogoutEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // 切换账号清空数据
                    map.clear();
                    // map.clear removes every overlay; devices and markers keep their entries
                    // until the next load. The add-location text resets, ads are reloaded and
                    // reporting stops.
                    binding.getViewModel().addLocationText.set("添加定位");
                    refreshUserPanel();
                    if(binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                        binding.drawerLayout.closeDrawer(Gravity.LEFT);
                    }
                    loadAdConfig();
                    PositionReportService.stopReport(Cars2MapActivity.this);
                }));
        addDisposable(EventBus.getDefault().toObservable(SessionRefreshEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // A session refresh reloads user info and the ad config, then wipes the map
                    // overlays; markers return on the next device load.
                    addDisposable(userRepository.refreshUserInfo().subscribe(info -> refreshUserPanel(), ErrorHandler::handle));
                    loadAdConfig();
                    map.clear();
                }));
        addDisposable(EventBus.getDefault().toObservable(FenceChangedEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(value -> {
                    // Any fence change reloads the whole fence list.
                    loadGeofences();
                }));

        // The drawer opens only for a logged-in user; others are sent to login.
        binding.btnMenu.setOnClickListener(view -> {
            if (!userSession.isLoggedIn()) {
                ARouter.getInstance()
                        .build("/login/login").navigation();
            } else {
                binding.drawerLayout.openDrawer(Gravity.LEFT);
            }
        });

        binding.btnMore.setOnClickListener(view -> {
            if (!userSession.isLoggedIn()) {
                ARouter.getInstance()
                        .build("/login/login").navigation();
            } else {
                showMainPopup(binding.btnMore);
            }
        });
        binding.btnMyLocation.setOnClickListener(view -> {
            // Without fine location this tap only requests location permissions; both result
            // callbacks are empty, so nothing else follows from the tap.
            if(!AndPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                // 申请定位权限
                PermissionRequest permissionRequest = AndPermission.with(this).runtime().permission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION);
                permissionRequest.onGranted(data -> {

                });
                permissionRequest.onDenied(data -> {

                });
                permissionRequest.rationale(new RationaleHandler());
                permissionRequest.start();
                return;
            }
            // With permission and login, opens the detail screen for the user's own imei, name and
            // avatar; with permission but no login, the tap does nothing.
            if(userSession.isLoggedIn()) {
                // 导航到设备详情
                ARouter.getInstance().build("/gps/deviceDetail")
                        .withString("imei",userSession.getUserImei())
                        .withString("name",userSession.getDisplayName())
                        .withString("avatar",userSession.getAvatarUrl())
                        .navigation();
            }
        });

        binding.btnReport.setOnClickListener((view)->{
            if(!userSession.isLoggedIn()) {
                ARouter.getInstance()
                        .build("/login/login").navigation();
            } else {
                // Only VIP users can toggle reporting: the stored REPORT_STATUS is flipped, the
                // label changed and the service stopped or started to match. Non-VIP users get the
                // membership dialog.
                if(userSession.isVip()) {
                    Boolean isReport1 = preferences.get(
                            "REPORT_STATUS", Boolean.class,Boolean.TRUE);
                    if(isReport1) {
                        preferences.put("REPORT_STATUS",Boolean.FALSE);
                        binding.btnReport.setText("开启上报");
                        PositionReportService.stopReport(Cars2MapActivity.this);
                    } else {
                        preferences.put("REPORT_STATUS",Boolean.TRUE);
                        binding.btnReport.setText("关闭上报");
                        PositionReportService.startReport(Cars2MapActivity.this);
                    }
                } else {
                    this.showMembershipDialog();
                }
            }
        });

        binding.leftDrawerContent.btnShare.setOnClickListener(view -> {
            // initWxApi runs first, so shareWebpage has an API to send through.
            initWxApi();
            shareToWeChat();
        });
    }

    public final void updateGeofences(List<Geofence> geofences) {
        geofenceMap.clear();
        // A null list leaves the map empty, and the list then holds only the placeholder.
        if (geofences != null) {
            for (Geofence geofence : geofences) {
                // A shape that fails to parse is skipped, leaving that fence out of both the map
                // and the list.
                try {
                    geofence.parseShape(geofence.getShape());
                    geofenceMap.put(geofence.getId(),geofence);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        this.geofences.clear();
        geofenceNames = null;

        // add empty option.
        Geofence defaultGeofence = new Geofence();
        defaultGeofence.setName("无");
        defaultGeofence.setId("");
        this.geofences.add(defaultGeofence);

        this.geofences.addAll(geofenceMap.values());

        // collect names.
        int count = this.geofences.size();
        geofenceNames = new String[count];
        for (int i = 0; i < count; i++) {
            geofenceNames[i] = this.geofences.get(i).getName();
        }
    }

    public final void loadGeofences() {
        // Requests fences with an empty argument; errors are swallowed, so a failed request leaves
        // the previous lists unchanged.
        addDisposable(deviceApi.listGeofences("")
                .compose(RxUtil.applySchedulers())
                .subscribe(this::updateGeofences, throwable -> {
                }));
    }

    public final void initMap() {
        initMapLayers();
        initMapUi();
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
            }
        });
        // Tapping empty map deselects: the marker gets its normal icon back, its window is hidden,
        // and both selection references are cleared.
        map.setOnMapClickListener((latLng)->{
            if(selectedMarker!=null) {
                Device device = (Device) selectedMarker.getObject();
                if (device != null) {
                    refreshMarkerAvatar(selectedMarker, device, false);
                }
                selectedMarker.hideInfoWindow();
                selectedMarker = null;
                infoWindowView = null;
            }
        });

        map.setOnMarkerClickListener((marker)->{
            // The previous marker gets its normal icon back before a new one is selected.
            if(selectedMarker!=null) {
                Device device = (Device) selectedMarker.getObject();
                if (device != null) {
                    refreshMarkerAvatar(selectedMarker, device, false);
                    selectedMarker.hideInfoWindow();
                }
            }
            // A marker with an empty title is consumed without being selected. Returning true in
            // every case stops AMap's default marker-click handling.
            if(marker==null||TextUtils.isEmpty(marker.getTitle())) {
                return true;
            }
            selectedMarker = marker;
            Object object=selectedMarker.getObject();
            if(object instanceof Device) {
                Device device = (Device) object;
                refreshMarkerAvatar(selectedMarker,device,true);
                // The tapped device becomes the selection used by the notification entry in
                // showMainPopup.
                selectedImei = device.imei;
                selectedPlateNo = device.plateNo;
            }
            marker.showInfoWindow();
            return true;
        });

        map.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                View layout = getLayoutInflater().inflate(R.layout.map_view_info_2, null);
                setInfoWindowView(Cars2MapActivity.this,layout);
                setSelectedMarker(Cars2MapActivity.this,marker);
                fillInfoWindow(marker, layout);
                return layout;
            }

            @Override
            public View getInfoContents(Marker marker) {
                // Unused, because getInfoWindow always returns a view.
                return null;
            }
        });
        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            // Only finished moves count. The stored target changes only when a reload happens, so
            // distance is measured from the last reload point: moves of 6 km then 5 km in one
            // direction give 6 then 11 km, and only the second reloads.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                //相距10公里以内不刷新
                if(getLastCameraTarget(Cars2MapActivity.this)!=null) {
                    // calculateDistance takes longitude before latitude for both points.
                    if(CoordinateConverter.calculateDistance(
                            cameraPosition.target.longitude,cameraPosition.target.latitude,
                            getLastCameraTarget(Cars2MapActivity.this).longitude,getLastCameraTarget(Cars2MapActivity.this).latitude)<10000) {
                        return;
                    }
                }
                setLastCameraTarget(Cars2MapActivity.this,cameraPosition.target);
                reloadDevices(Cars2MapActivity.this,false);
            }
        });
    }

    public final void initWxApi() {
        // Created and registered once per activity; later shares reuse it.
        if(wxApi==null) {
            wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID",true);
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }
    }

    public final Marker createMarker(Device device) {
        MarkerOptions markerOptions = new MarkerOptions()
                .setFlat(true) // 设置是否平贴地图
                .anchor(0.5f,0.5f) // 设置锚点的的横纵比例坐标
                .draggable(false); // 设置是否可以拖拽
        // Added with no position or icon yet; refreshMarker and onLocationUpdate set the position,
        // icon and object afterwards.
        Marker marker = map.addMarker(markerOptions);
        if(device!=null) {
            String plateNo=device.plateNo;
            // The title is the plate, or the VIN when the plate is empty; a marker left with an
            // empty title cannot be selected by a tap.
            marker.setTitle(TextUtils.isEmpty(plateNo)? device.carVin:plateNo);
        }
        return marker;
    }
    // 给marker设置新信息之后
    public void refreshInfoWindow(Marker marker) {
        // Attached objects are compared by identity, so the view is refilled only when this marker
        // carries the same Device instance as the selected one. It writes into the view built by
        // the last getInfoWindow.
        if(selectedMarker!=null&&marker!=null&&selectedMarker.getObject()==marker.getObject()) {
            // 刷新infowindow!
            fillInfoWindow(marker,infoWindowView);
        }
    }

    public final void checkLocationSettings() { // 检查位置信息开关是否打开。
        // Any exception inside is swallowed, and in that case startTracking is not called from
        // here.
        try {
            // A mode of 0 means location is off; a missing setting also reads 0 through the
            // default.
            int isOpen = Settings.Secure.getInt(this.getContentResolver(),
                    Settings.Secure.LOCATION_MODE, 0);
            if (isOpen == 0) {

                // The dialog cannot be dismissed by back or by touching outside, so one of its two
                // buttons decides. Every path reaches startTracking, either directly or after
                // returning from settings with request code 1100.
                CommonDialog locationDialog = getDialogHelper().showDialog();
                locationDialog.setTitleText("提示");
                locationDialog.setSubtitleText("Ta在哪儿正常使用需要打开位置信息开关，请去开启");
                locationDialog.setPositiveButton("去开启", (dialog, which) -> {
                    dialog.dismiss();
                    try {
                        startActivityForResult(new Intent(android.provider.Settings.
                                ACTION_LOCATION_SOURCE_SETTINGS), 1100);
                    } catch (ActivityNotFoundException ex) {
                        // The Open GPS setting page is not supported
                        startTracking();
                    }
                });
                locationDialog.setNegativeButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    startTracking();
                });
                locationDialog.setCancelable(false);
                locationDialog.setCanceledOnTouchOutside(false);
                locationDialog.show();
            } else {
                startTracking();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * restoreCachedPosition runs before loadLastLocation because it sets cachedPositionShown. That flag
     * decides whether the query result may overwrite the address text.
     */
    public final void startTracking() {
        restoreCachedPosition();
        loadLastLocation();
        // The ad config is loaded here only for non-VIP users; logout and session-refresh events
        // load it again.
        if(!userSession.isVip()) {
            loadAdConfig();
        }

        locationReporter.start(this);

        // 定位服务。
        startService(new Intent(this, GpsService.class));
        // 上报服务。
        PositionReportService.startReport(Cars2MapActivity.this);
        // Pre-verification and the one-key-login config only set the static flags read elsewhere.
        preVerifyCarrier();
        loadOnekeyLoginConfig();

        refreshUserPanel();
        adManager.init(this);
        // User info is refreshed only when a token is stored; loadUserInfo removes the token if
        // that refresh fails.
        if(!TextUtils.isEmpty(userSession.getToken())) {
            loadUserInfo();
        }

        // Submits a granted privacy-policy result to MobSDK each time tracking starts; both
        // outcomes are only logged.
        MobSDK.submitPolicyGrantResult(true, new OperationCallback<Void>() {
            @Override
            public void onComplete(Void aVoid) {
                // 隐私协议授权结果提交成功
                Log.d("Car2MapActivity","隐私协议授权结果提交：成功");
            }

            @Override
            public void onFailure(Throwable throwable) {
                // 隐私协议授权结果提交失败
                Log.d("Car2MapActivity","隐私协议授权结果提交：失败");
            }
        });
        checkForUpdate();
    }

    /**
     * 移动地图到最近的定位位置，第一次定位时缩放级别为12。
     */
    public final void moveCameraToLocation() {
        // Does nothing until setLastLocation has stored a point.
        if(lastLocation==null) {
            return;
        }
        LatLng latLng= new LatLng(lastLocation.getLatitude(),lastLocation.getLongitude());
        float zoom;
        // The first call zooms to 12 and clears firstLocate; a later call made while the user is
        // at zoom 15 keeps 15 and only recenters.
        if(firstLocate) {
            zoom=12;
            firstLocate = false;
        } else {
            CameraPosition cameraPosition=map.getCameraPosition();
            zoom=cameraPosition.zoom;
        }
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng,zoom);
        map.moveCamera(update);
    }

    public final void checkForUpdate() {
        UpdateChecker.start(this,false,true,false);
    }

    /**
     * A method reference bound at construction; bindObservers posts it once, so initData runs
     * after the layout exists.
     */
    public Runnable refreshTask = this::initData;

    public final void initData() {
        // Views and map listeners are set before permissions are requested, because a grant leads
        // to startTracking, which moves the camera and fills the address text.
        initViews();
        initMap();
        requestPermissions();
    }

    public final void requestPermissions() {
        // Phone, location, storage and background location are requested together. The grant
        // callback starts the location-switch check, so tracking begins only after this grant.
        PermissionRequest permissionRequest =
                AndPermission.with(this).runtime().permission(
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        permissionRequest.onGranted(data -> {
            checkLocationSettings();
        });
        // 权限被永久拒绝时引导用户去设置页
        permissionRequest.onDenied((systemSettingList -> {
            // Permissions refused only this time get no dialog, and tracking does not start until
            // a later request is granted.
            if (AndPermission.hasAlwaysDeniedPermission(Cars2MapActivity.this, systemSettingList)) {
                showAlwaysDeniedDialog(Cars2MapActivity.this, systemSettingList);
            }
        }));
        permissionRequest.rationale(new RationaleHandler());
        permissionRequest.start();
    }

    public final void mergeDeviceStatus(List<Device> devices, List<DeviceStatus> statusList) {
        // An empty device or status list returns before updateDeviceList, so after
        // loadDeviceStatus's clear the map shows no markers.
        if(devices.size()==0) return;
        if(statusList.size()==0) return;

        // Statuses are indexed by imei, a repeated imei keeping the later entry; this local map
        // shadows the AMap map field of the same name.
        Map<String,DeviceStatus> map=new HashMap<>();
        for(int i=0;i<statusList.size();i++) {
            DeviceStatus status = statusList.get(i);
            map.put(status.imei,status);
        }
        for(int i=0;i<devices.size();i++) {
            Device device=devices.get(i);
            DeviceStatus status =map.get(device.imei);
            // Devices without a status keep the values from the device list. These Device objects
            // are the same instances loadDevices stored in devices, so refreshMarker sees these
            // writes.
            if(status!=null) {
                device.latitude=status.latitude;
                device.longitude=status.longitude;
                device.alarmStatus=status.getAlarmStatus();
                device.connectionStatus=status.connectionStatus;
                device.blockStatus =status.blockStatus;
                device.geofenceStatus=status.geofenceStatus;
                device.speed=status.speed;
                device.distance=status.totalDistance;
                device.geofenceIds=status.geofenceIds;
                device.direction=status.direction;
                device.lastUpdateTime=status.positionUpdateTime;
            }
        }
        updateDeviceList(devices);
    }
    public final void updateDeviceList(List<Device> devices) {
        if(devices==null) return;

        // mergeDeviceStatus only calls this with a non-empty list; the first device becomes the
        // selection, replacing any device selected earlier by a tap.
        selectedImei = devices.get(0).imei;
        selectedPlateNo = devices.get(0).plateNo;

        markers.clear();
        for(int i=0;i<devices.size();i++) {
            // Each marker is built from the devices field, looked up by imei, not from the list
            // argument.
            refreshMarker(devices.get(i).getImei());
        }
    }

    public void refreshMarker(String imei) {
        Device device = devices.get(imei);
        // Only a device with both latitude and longitude above 0 is drawn; 0,0 or any negative
        // coordinate leaves it out of markers.
        if (device.longitude > 0.0 && device.latitude > 0.0) {
            Marker marker = createMarker(device);
            markers.put(imei, marker);
            try {
                // An exception while positioning is printed, and the marker still gets its avatar
                // and object below.
                updateMarkerPosition(marker, new LatLng(device.latitude, device.longitude), device.direction, device.speed.intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The icon loads asynchronously, so setObject right after still runs before the image
            // arrives.
            refreshMarkerAvatar(marker, device, false);
            marker.setObject(device);
        }
    }

    public final void loadAdConfig() {
        addDisposable(configApi.getConfig("PERSONAL_GPS_OPEN_AD")
                .compose(RxUtil.applySchedulers())
                .subscribe((value)-> {
                    // Only the exact string "true" enables ads; any other value leaves adEnabled
                    // and the banner as they were.
                    if("true".equals(value)) {
                        adEnabled=true;
                        adManager.loadBanner((LinearLayout) findViewById(R.id.ad));
                    }
                }, ErrorHandler::handle
                ));
    }

    public final void loadDeviceStatus(List<Device> devices) {
        // Fetches the latest statuses and merges them into the list loadDevices just stored.
        addDisposable(deviceApi
                .listLastPositions(0L, "-99")
                .compose(RxUtil.applySchedulers())
                .subscribe((statusList)-> {
                    // Every overlay is removed before merging, so all markers are rebuilt from
                    // scratch on each device load, and the markers map forgets the removed ones.
                    map.clear();
                    markers.clear();
                    mergeDeviceStatus(devices, statusList);
                }, (e)-> ErrorHandler.handle(e)));
    }

    /**
     * One Device per imei from the last loadDevices. onLocationUpdate edits these objects in
     * place, and updateDeviceCountText counts them.
     */
    public Map<String,Device> devices=new HashMap<>();

    public final void onLocationUpdate(PositionWrapper event) {
        DevicePosition position=event.getPosition();
        if(position!=null) {
            if(devices!=null) {
                String imei = position.getImei();
                long current = System.currentTimeMillis();
                // Time of the last accepted position event, kept in preferences; 0 means none yet.
                long last = preferences.get("LAST_TIME_ACCESS", Long.class,0l);
                // 非VIP用户收到别人的位置时，30分钟内只刷新一次。
                if(!imei.equals(userSession.getUserImei())) {
                    if(!userSession.isVip()) {
                        // Example: the user's own update accepted at minute 0 stores 0; another
                        // user's update at minute 20 is dropped; one at minute 31 passes. Events
                        // for the user's own device, and all events for VIP users, skip this check
                        // but still restart the window.
                        if(current-last < 30*60*1000) {
                            return;
                        }
                    }
                }
                // Stored before the imei lookup, so an event for a device not in devices still
                // restarts the 30 minutes.
                preferences.put("LAST_TIME_ACCESS",current);

                try {
                    // Positions for imeis missing from devices change nothing else.
                    if(devices.containsKey(imei)) {
                        Device device = devices.get(imei);
                        device.latitude = position.getLatitude();
                        device.longitude = position.getLongitude();
                        device.lastUpdateTime = position.getTime();
                        // Speed and direction are truncated to whole numbers.
                        device.speed = (int)position.getSpeed();
                        device.direction=(int)position.getDirection();
                        device.blockStatus=position.getBlockStatus();
                        device.alarmStatus=position.getAlarmStatus();
                        device.connectionStatus = position.getConnectionStatus();
                        device.geofenceStatus = position.getGeofenceStatus();

                        Marker marker = markers.get(imei);
                        // A device whose first drawn position arrives live gets its marker here,
                        // without the positive-coordinate check that refreshMarker applies.
                        if(marker==null) {
                            marker=createMarker(device);
                            markers.put(imei,marker);
                            marker.setObject(device);
                        }

                        updateMarkerFromLocation(marker,position);
                        refreshMarkerAvatar(marker,device,false);
                        // 刷新InfoWindow
                        refreshInfoWindow(marker);
                        // The first live device becomes the selection only if nothing is selected
                        // yet.
                        if(TextUtils.isEmpty(selectedImei)) {
                            selectedImei = device.imei;
                            selectedPlateNo = device.plateNo;
                        }
                        updateDeviceCountText();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public final void loadOnekeyLoginConfig() {
        addDisposable(configApi.getConfig("PERSONAL_GPS_ONEKEY_LOGIN")
                .compose(RxUtil.applySchedulers())
                .subscribe((value)-> {
                    if("true".equals(value)) {
                        onekeyLoginEnabled=true;
                    }
                }, ErrorHandler::handle
                ));
    }

    public final void loadUserInfo() {
        // 加载用户信息，失败时清除登录凭证
        addDisposable(userRepository.refreshUserInfo()
                .compose(RxUtil.applySchedulers())
                .subscribe((info -> {
                    refreshUserPanel();
                }), (e)->{
                    preferences.remove(userSession.tokenKey);
                    ErrorHandler.handle(e);
                }));
    }

    public final void loadLastLocation() {
        addDisposable(new LocationQuery()
                .observeLocation(0)
                .take(1L)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((rds -> {
                    GeoPoint loc = rds;
                    setLastLocation(loc);
                    // When restoreCachedPosition showed a stored record, the camera still moves,
                    // but the cached address and time stay on screen.
                    if (cachedPositionShown) {
                        return;
                    }
                    binding.txtAddress.setText(loc.address);
                    binding.txtUpdateTime.setText(DateUtils.formatDate(loc.timestamp));
                }), ErrorHandler::handle));
    }

    public final void setLastLocation(GeoPoint location) {
        // A null location or a missing map view leaves lastLocation unchanged and the camera where
        // it was.
        if (location != null && mapView != null) {
            lastLocation = location;
            moveCameraToLocation();
        }
    }

    /**
     * Set by restoreCachedPosition and read by loadLastLocation to decide who owns the address
     * text.
     */
    public boolean cachedPositionShown=false;

    public final void showQuitDialog() {
        CommonDialog dialog = getDialogHelper().showDialog();
        dialog.setTitleText("提示");

        // VIP users, and anyone while ads are disabled, get plain text; everyone else gets the
        // quit layout with a 320 by 320 feed ad loaded into its container.
        if(userSession.isVip()||!adEnabled) {
            dialog.setSubtitleText("退出应用？");
        } else {
            View adView;
            adView = getLayoutInflater().inflate(R.layout.quit_dialog_layout, null);
            LinearLayout container = (LinearLayout) adView.findViewById(R.id.container);

            FeedAdLoader loader = new FeedAdLoader();
            loader.init(this);
            loader.load(container, "YOUR_AD_SLOT_ID", 320, 320);

            dialog.setCustomView(adView);
        }
        dialog.setCancelable(true);
        dialog.setPositiveButton("退出", (dialog1, which) -> {
            finish();
        });
        dialog.setNegativeButton("取消", null);
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press first; the quit dialog appears only when the drawer
        // is closed.
        if(binding.drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            binding.drawerLayout.closeDrawer(Gravity.LEFT);
            return;
        }
        // 退出应用
        showQuitDialog();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops a pending clipboard check so it cannot run while the activity is paused.
        handler.removeCallbacks(clipboardCheck);
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.car_maps_menu, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The checks are separate ifs, and the item is always passed on to super; the event list
        // opens with showType 2 for alarms and 1 for events.
        if (item.getItemId() == R.id.action_alarm_notify) {
            ARouter.getInstance().build("/gps/events")
                    .withInt("showType", 2)
                    .navigation();
        }
        if (item.getItemId() == R.id.action_event) {
            ARouter.getInstance().build("/gps/events")
                    .withInt("showType", 1)
                    .navigation();
        }
        if (item.getItemId() == R.id.action_device_management) {
            ARouter.getInstance().build("/inventory/equipment").navigation();
        }
        if (item.getItemId() == R.id.action_bill_management) {
            ARouter.getInstance().build("/device/management").navigation();
        }
        if (item.getItemId() == R.id.action_gps_bind) {
            ARouter.getInstance().build("/gps/bindcars").navigation();

        }
        if (item.getItemId() == R.id.action_fences) {
            // The fence list opens with showType 1.
            ARouter.getInstance().build("/carfence/list")
                    .withInt("showType", 1)
                    .navigation();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removing before posting keeps at most one check queued across quick pause and resume
        // cycles; it runs 500 ms after each resume.
        handler.removeCallbacks(clipboardCheck);
        handler.postDelayed(clipboardCheck, 500L);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the reporter started in startTracking and releases the ad manager initialized
        // there.
        locationReporter.stop();
        adManager.release();

        handler.removeCallbacks(clipboardCheck);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }
    @Override
    public int getStatusBarColor() {
        // Returns a color resource id, not a color value.
        return R.color.white;
    }

    public final void preVerifyCarrier() {
        // Sets SecVerify's timeout to 2000 before pre-verifying. The outcome only sets the static
        // preVerifyPassed flag, and a failure resets it to false.
        SecVerify.setTimeOut(2000);
        SecVerify.preVerify(new com.mob.secverify.OperationCallback<Object>(){
            @Override
            public void onComplete(Object data) {
                // 预取号成功
                Log.d(getPackageName(), "preVerify success data =" + data);
                preVerifyPassed = true;
            }
            @Override
            public void onFailure(VerifyException e) {
                Log.d(getPackageName(), "preVerify failed error =" + e);
                preVerifyPassed = false;
            }
        });
    }

    public final void fetchMessage(String msgId) {
        // Fetches the message announced by a NewMessageEvent and shows it; a failure goes to
        // ErrorHandler and shows no dialog.
        addDisposable(messageApi.getMessage(msgId)
                .compose(RxUtil.applySchedulers())
                .subscribe((msg) -> {
                    showNewMessageDialog(msg);
                }, throwable -> {
                    ErrorHandler.handle(throwable);
                }));
    }

    public final void showNewMessageDialog(UserMessage msg) {

        CommonDialog dialog = getDialogHelper().showDialog();
        dialog.setTitleText("收到新消息");
        dialog.setSubtitleText(msg.getContent());
        // The only button, "查看", opens the message center.
        dialog.setPositiveButton("查看", (dialog1, which) -> {
            dialog1.dismiss();
            ARouter.getInstance()
                    .build("/message/center").navigation();
        });
        dialog.show();
    }

    public final void refreshUserPanel() {
        // 显示用户名。
        if(userSession.isLoggedIn()) {
            binding.leftDrawerContent.txtName.setText(userSession.getDisplayName());
            binding.leftDrawerContent.memberLayout.setVisibility(userSession.isVip()?View.VISIBLE:View.GONE);
            if(binding.leftDrawerContent.getItem()!=null) {
                binding.leftDrawerContent.getItem().setAvatarUrl(userSession.getAvatarUrl());
            }
        }
    }

    public final void shareToWeChat() {
        String url="https://gps.example/share/#/";
        String title="Ta在哪儿分享";
        String des="下载Ta在哪儿APP，实时查看我的位置，守护彼此安全";
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The logo is decoded at ARGB_8888 as the thumbnail; scene 0 sends to a WeChat chat
        // session.
        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.logo,opts);
        shareWebpage(title,url,des,icon,0);
    }

    public void shareWebpage(String title, String url, String des,Bitmap icon,int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = des;
        msg.setThumbImage(icon);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // WeChat returns the transaction string in its response, which ties that response to this
        // request.
        req.transaction = "supplier";
        req.message = msg;
        req.scene = scene;
        // If initWxApi has not run, the share is skipped without notice.
        if (wxApi != null)
            wxApi.sendReq(req);
    }

    public void fillInfoWindow(Marker marker, View view) {
        String plate=marker.getTitle();
        Object object=marker.getObject();
        // Markers whose object is not a Device leave the view as inflated.
        if(object instanceof Device) {
            final Device device = (Device) object;

            // 更新位置信息。
            TextView txtView = (TextView) view.findViewById(R.id.userName);
            if (plate != null) {
                // The title is the plate or VIN set by createMarker.
                txtView.setText(plate);
            }
            TextView lastUpdateTime=(TextView) view.findViewById(R.id.lastUpdate);
            // TimeUtils formats the time with its default pattern.
            lastUpdateTime.setText(TimeUtils.date2String(device.lastUpdateTime));


            View markerTipLayout=view.findViewById(R.id.markerTipLayout);
            // The device is captured when the window is filled, so the detail screen receives that
            // object, serialized.
            markerTipLayout.setOnClickListener(v -> {
                ARouter.getInstance().build("/gps/selectcar2map")
                        .withSerializable("device",device).navigation();
            });
        }
    }

    public final void refreshMarkerAvatar(Marker marker, Device device, boolean selected) {
        // A null device leaves the icon unchanged.
        if (device == null) {
            return;
        }
        loadMarkerIcon(marker, device.avatar, selected);
    }

    // 加载头像并设置为marker图标，选中与未选中使用不同的布局
    public final void loadMarkerIcon(Marker marker, String avatar, boolean selected) {
        LayoutInflater layoutInflater;
        int layoutId;
        if (selected) {
            layoutInflater = getLayoutInflater();
            layoutId = R.layout.marker_select;
        } else {
            layoutInflater = getLayoutInflater();
            layoutId = R.layout.marker_normal;
        }
        // A fresh view per call, so concurrent loads for different markers never share a layout.
        View markerView = layoutInflater.inflate(layoutId, null);
        ImageView avatarView = (ImageView) markerView.findViewById(R.id.avatar);
        // Glide is given the application context, so the request is tied to the application, not
        // this activity. The circle-cropped avatar goes into the layout, which is then rendered
        // into the marker icon.
        Glide.with(getApplicationContext()).load(avatar).transform(new CircleCrop())
                .into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        avatarView.setImageDrawable(drawable);
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
                        marker.setIcon(descriptor);
                    }

                    @Override
                    public void onLoadFailed(Drawable drawable) {
                        // On failure the layout is rendered with its default image, so the marker
                        // still gets its selected or normal frame.
                        super.onLoadFailed(drawable);
                        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(markerView);
                        marker.setIcon(descriptor);
                    }
                });
    }

    public final void updateMarkerPosition(Marker marker, LatLng latLng, int direction, double speed) {
        // The coordinate is converted by CoordinateTransform before placing it, and the formatted
        // speed becomes the snippet.
        marker.setPosition(CoordinateTransform.convertLatLng(this, latLng));
        marker.setSnippet(formatSpeed(this, speed));
    }

    public final void updateMarkerFromLocation(Marker marker, DevicePosition position) {
        // Same as updateMarkerPosition, but the converted coordinate and the speed come straight
        // from the live position.
        marker.setPosition(CoordinateTransform.convertPosition(this, position));
        marker.setSnippet(formatSpeed(this, position.getSpeed()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1100) { //用户从位置开关设置页面回来之后开始定位
            startTracking();
        }
    }

    public final void showMainPopup(View anchor) {
        // 初始化PopupWindow
        View popupView = getLayoutInflater().inflate(R.layout.main_map_popup_window, null);
        // 160 by 400 dp converted to pixels; the final true makes the popup focusable.
        int width = SizeUtils.dp2px(160.0F);
        int height = SizeUtils.dp2px(400.0F);
        PopupWindow popupWindow = new PopupWindow(popupView, width, height, true);

        RelativeLayout messageCenterLayout = popupView.findViewById(R.id.messageCenterLayout);
        messageCenterLayout.setOnClickListener((v)->{
            ARouter.getInstance().build("/message/center").navigation();
            popupWindow.dismiss();
        });

        RelativeLayout gpsNotificationLayout = popupView.findViewById(R.id.gpsNotificationLayout);
        gpsNotificationLayout.setOnClickListener((v)->{
            // Opens the event list with showType 3 for the selected device; selectedImei and
            // selectedPlateNo stay null until a device has been loaded or tapped.
            ARouter.getInstance().build("/gps/events")
                    .withString("deviceName", selectedPlateNo)
                    .withString("deviceImei", selectedImei)
                    .withInt("showType", 3)
                    .navigation();
            popupWindow.dismiss();
        });

        popupWindow.setTouchable(true);
        // 显示PopupWindow
        popupWindow.showAsDropDown(anchor);
    }

    public final void loadDevices(boolean show) {
        // Nothing loads while logged out, so the map keeps its current markers.
        if(!userSession.isLoggedIn()) {
            return;
        }

        DeviceQuery query=new DeviceQuery();
        if(!TextUtils.isEmpty(searchKeyword)) {
            query.setKeyword(searchKeyword);
        }
        if(geofenceStatus!=0) {
            query.setGeofenceStatus(geofenceStatus);
        }
        if(deviceType!=0) {
            query.setDeviceType(deviceType);
        }
        if(lastCameraTarget!=null) {
            // The camera target is in the map's GCJ-02 frame; gcj02ToWgs84 returns latitude then
            // longitude, which go on the query with a radius of 200.
            double[] ds = CoordinateConverter.gcj02ToWgs84(lastCameraTarget.latitude, lastCameraTarget.longitude);
            query.setLat(ds[0]); query.setLng(ds[1]);
            query.setRadius(200);

        }
        // The loading indicator appears only when show is true, but both result paths dismiss it.
        if(show) {
            getDialogHelper().showLoading();
        }
        addDisposable(deviceApi
                .listDevices("-99")
                .compose(RxUtil.applySchedulers())
                .subscribe((list)-> {
                    // devices is rebuilt from the response by imei, a repeated imei keeping the
                    // last entry; statuses are then fetched and merged into these same objects.
                    devices.clear();
                    for(int i=0;i<list.size();i++) {
                        Device device = list.get(i);
                        devices.put(device.getImei(),device);
                    }
                    loadDeviceStatus(list);
                    getDialogHelper().dismissProgressHud();
                    updateDeviceCountText();
                }, (e)->{
                    ErrorHandler.handle(e);
                    getDialogHelper().dismissProgressHud();
                }));
    }

    public final void updateDeviceCountText() { //更新设备数量的文本。
        // Three devices, for example, give "正在定位3人"; an empty map restores "添加定位".
        if (devices.size() > 0) {
            binding.getViewModel().addLocationText.set("正在定位" + devices.size() + "人");
        } else {
            binding.getViewModel().addLocationText.set("添加定位");
        }
    }

    // 读取剪切板中以share_wx开头的分享码，读取后清空剪切板
    public final String readClipboard() {
        // Any exception is printed and yields null.
        try {
            ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard == null) {
                return null;
            }
            if (!clipboard.hasPrimaryClip()) {
                return null;
            }
            ClipData primaryClip = clipboard.getPrimaryClip();
            if (primaryClip == null || primaryClip.getItemCount() <= 0) {
                return null;
            }
            // Only the first clip item is checked.
            ClipData.Item item = primaryClip.getItemAt(0);
            if (item != null) {
                // String.valueOf turns a null text into "null", which lacks the prefix, so clips
                // without text return null.
                String text = String.valueOf(item.getText());
                if (!TextUtils.isEmpty(text) && text.startsWith("share_wx")) {
                    // API 28 and up can clear the clip; older versions overwrite it with null
                    // text.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        clipboard.clearPrimaryClip();
                    } else {
                        clipboard.setText(null);
                    }
                    return text;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 显示本地保存的最近一次位置
    public final void restoreCachedPosition() {
        // A missing record leaves cachedPositionShown false, so loadLastLocation may fill the address
        // text.
        StoredPosition record = Gps180App.Companion.getInstance().getDatabase(getApplicationContext()).positionDao().getLatestMyPosition();
        if (record != null) {
            cachedPositionShown = true;
            // The record fills the same two fields that AddressEvent updates later.
            binding.txtAddress.setText(record.getAddress());
            binding.txtUpdateTime.setText(DateUtils.formatDate(new Date(record.getTime())));
        }
    }
}
