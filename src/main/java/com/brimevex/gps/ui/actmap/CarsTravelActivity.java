/*
 * Shows one device's route for a chosen day on an AMap map and replays it with a moving car
 * marker. A date change calls loadTrack. It fetches positions and stop points and converts each
 * non-zero fix to a map coordinate on a computation thread. Then, on the main thread, it clears
 * the map and draws the stop markers, the route line, the start and finish icons and a new
 * MySmoothMoveMarker. The play button, speed label and seek bar drive that marker through
 * playState, and onCarMoved reports its progress back to the seek bar.
 */
package com.brimevex.gps.ui.actmap;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolylineOptions;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.brimevex.common.widget.DateSelectorView;
import com.brimevex.gps.ui.actmap.util.MySmoothMoveMarker;
import com.teredy.whereis.R;

import app.util.DateUtils;
import app.util.RxUtil;
import app.ui.databinding.CarsTravelBinding;
import app.api.DeviceApi;
import app.user.session.MemCacheInfo;
import app.track.model.DevicePosition;
import app.track.model.StopPoint;
import app.dialog.CommonDialog;
import user.session.UserRepository;
import app.core.gps.ui.map.BaseMapActivity;
import app.core.gps.ui.map.util.CoordinateTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

@Route(path = "/cartravel/list")
public class CarsTravelActivity extends BaseMapActivity implements View.OnClickListener {
    /**
     * ARouter.getInstance().inject in onCreate fills these from the route's extras; onNewIntent
     * later overwrites deviceName and deviceImei straight from the new intent.
     */
    @Autowired
    public String deviceName;
    @Autowired
    public String deviceImei;
    @Autowired
    public String deviceAvatar;
    public CarsTravelBinding binding;
    @Inject
    public DeviceApi deviceApi;
    @Inject
    public MemCacheInfo memCacheInfo;
    @Inject
    public UserRepository userRepository;
    public TextView userNameText, userIdText;
    public TextView changePersonText;
    public Marker travelIconMarker;
    /**
     * Null until the first track is shown, which is why the seek bar and speed handlers check it.
     * showTrack releases and recreates it for each loaded track, and onDestroy releases it.
     */
    public MySmoothMoveMarker carMarker;
    /**
     * realTrackPoint and realTrackPositions are filled together in loadTrack, so index i in both
     * refers to the same fix. onCarMoved relies on this when it looks up getCurrentIndex() in
     * realTrackPositions.
     */
    public List<LatLng> realTrackPoint = new ArrayList<LatLng>();
    public List<DevicePosition> realTrackPositions = new ArrayList<>();
    public DateSelectorView dateSelector;
    public SeekBar seekBar;
    public ImageView playButton;
    public TextView speedText;
    /**
     * One-based index into speedValue, so 5 selects 1x. Each tap on the speed label moves it up by
     * one, and after 10 it wraps to 1. togglePlay sets it back to 5 on every fresh start.
     */
    public int speedIndex = 5;
    public Handler handler = new Handler();
    /**
     * Posted through the decor view and then the handler, so initPage runs after onCreate has
     * returned; onDestroy removes it if it is still pending.
     */
    public Runnable initTask = this::initPage;
    public int playState = 0;//0:未开始 1:播放中，2:暂停中
    /**
     * The marker whose info window the adapter built last; a tap on the map hides that window and
     * clears this field together with infoWidget.
     */
    public Marker selectedMarker;
    /**
     * Both callbacks return the same view. getInfoWindow inflates infoWidget only when it is null
     * and rebinds title and snippet for each marker, so the map draws the whole window from this
     * layout.
     */
    public AMap.InfoWindowAdapter infoWindowAdapter = new AMap.InfoWindowAdapter() {
        @Override
        public View getInfoContents(Marker marker) {
            selectedMarker = marker;

            return getInfoWindow(marker);
        }

        @Override
        public View getInfoWindow(Marker marker) {
            selectedMarker = marker;
            // The map click listener sets infoWidget to null, so the next window opened after that
            // inflates a new view.
            if (infoWidget == null) {
                infoWidget = getLayoutInflater().inflate(
                        R.layout.travel_map_view_info, null);
            }

            TextView titleTextView = infoWidget.findViewById(com.sdk.R.id.title);
            String title = marker.getTitle();
            titleTextView.setText(title == null ? "" : title);

            String snippet = marker.getSnippet();

            TextView statusTextView = infoWidget.findViewById(R.id.status);
            statusTextView.setText(snippet);
            return infoWidget;
        }
    };
    public View infoWidget;
    /**
     * Playback multipliers read at speedIndex - 1; with ten entries, speedIndex has to stay within
     * 1..10.
     */
    public float[] speedValue = {0.1f, 0.2f, 0.3f, 0.5f, 1, 2, 3, 4, 5, 6};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getAppComponent().inject(this);
        // Must run before the view model and initViews, because TravelViewModel reads deviceAvatar
        // when it is built and initViews reads deviceName and deviceImei.
        ARouter.getInstance().inject(this);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_cars_travel);
        binding.setViewModel(new TravelViewModel());
        initViews();
        getWindow().getDecorView().post(() -> {
            handler.postDelayed(initTask, 0);
        });
    }

    public class TravelViewModel {
        /**
         * The value is read once, when the object is built; later changes to deviceAvatar do not
         * reach the field.
         */
        public ObservableField<String> title = new ObservableField<>(deviceAvatar);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (carMarker != null) {
            carMarker.release();
        }
        handler.removeCallbacks(initTask);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Taken directly from the intent extras rather than through ARouter injection, and the
        // selector is then set back to today.
        deviceImei = intent.getStringExtra("deviceImei");
        deviceName = intent.getStringExtra("deviceName");
        userNameText.setText(deviceName);
        userIdText.setText("ID:" + deviceImei);
        dateSelector.setDateDay(new Date());
    }

    public final void initViews() {
        userNameText = findViewById(R.id.userName);
        userIdText = findViewById(R.id.userId);
        changePersonText = findViewById(R.id.changePerson);
        changePersonText.setOnClickListener((v) -> {
            ARouter.getInstance().build("/change/person").navigation();
        });
        userNameText.setText(deviceName);
        userIdText.setText("ID:" + deviceImei);
        playButton = findViewById(R.id.start);
        playButton.setOnClickListener(this);
        speedText = findViewById(R.id.playSpeed);
        speedText.setOnClickListener(this);
        seekBar = findViewById(R.id.seekBar);
        // 设置滚动条拖动事件
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Before the first track has loaded there is no car marker; the release then
                // reports that there is no track.
                if (carMarker != null) {
                    carMarker.pause();
                }
                playState = 2;
                playButton.setImageResource(R.drawable.ico_play_big);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                // Progress 100 is clamped to 99, so seekTo gets at most 0.99 and never the very
                // end of the track.
                if (progress >= 100) {
                    progress = 99;
                }
                if (carMarker != null) {
                    carMarker.seekTo(progress / 100.0);
                }
                // onStartTrackingTouch left playState at 2, so this resumes from the new position;
                // with no track loaded it shows the no-track dialog instead.
                togglePlay();
            }
        });
    }

    public final void initPage() {
        dateSelector = findViewById(R.id.table_head);
        // Every date change replaces the shown track through loadTrack.
        dateSelector.setOnDateChangeLisener((Date dateStart, Date dateEnd) -> {
            loadTrack(dateStart, dateEnd);
        });
        dateSelector.setOnlyDay(true);
        dateSelector.setDateDay(new Date());
        dateSelector.setPopUpLayout((FrameLayout) findViewById(R.id.dd_content));

        showsBackNavigation();
        setupMap();
    }

    public final void setupMap() {
        initMap();
        aMap.setMyLocationEnabled(true);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        // The infoWidget check stands in for an open window; selectedMarker was set by the adapter
        // when it built that window.
        aMap.setOnMapClickListener((LatLng latLng) -> {
            if (infoWidget != null) {
                selectedMarker.hideInfoWindow();
                selectedMarker = null;
                infoWidget = null;
            }
        });
        // Returning true marks the click as handled, so the map's default marker-click behaviour
        // is skipped and only the info window opens.
        aMap.setOnMarkerClickListener(marker -> {
            marker.showInfoWindow();
            return true;
        });
    }

    public final void drawPolyline(List<LatLng> pointList) {
        PolylineOptions po = new PolylineOptions();
        PolylineOptions realPolylineOption = po.setCustomTexture(
                BitmapDescriptorFactory.fromResource(R.drawable.custtexture))
                .addAll(pointList).useGradient(true).width(30);
        aMap.addPolyline(realPolylineOption);
    }

    public final void showTrack(List<DevicePosition> positions, List<LatLng> pointList) {
        if (positions == null) {
            return;
        }
        drawPolyline(pointList);

        LatLngBounds.Builder boundsBuilder = LatLngBounds.builder();

        for (int i = 0; i < pointList.size(); i++) {
            boundsBuilder.include(pointList.get(i));
        }
        // The camera fits all points with 100 pixels of padding.
        LatLngBounds latLngBounds = boundsBuilder.build();
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100));
// 起点终点标记
        if (pointList.size() > 1) {
            addIconMarker(pointList.get(0), R.drawable.ico_location_start);
            addIconMarker(pointList.get(pointList.size() - 1), R.drawable.ico_location_finish);
        }
        if (carMarker != null) {
            carMarker.release();
        }
        carMarker = new MySmoothMoveMarker(aMap);
        // The callback is posted with runOnUiThread because onCarMoved changes the seek bar and
        // the play button.
        carMarker.setMoveListener((double fraction, long pointIndex, double speed) -> runOnUiThread(() -> {
            onCarMoved(fraction, pointIndex, speed);
        }));
        carMarker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.ico_car_white));
        // Receives both lists that loadTrack filled in step.
        carMarker.setTrack(pointList, positions);

        // The car is made unclickable and its info window disabled, so taps on it open nothing.
        if (carMarker.getMarker() != null) {
            carMarker.getMarker().setClickable(false);
            carMarker.getMarker().setInfoWindowEnable(false);
        }

        carMarker.getTotalFraction();
        // Set again for each track, after loadTrack has cleared the map.
        aMap.setInfoWindowAdapter(infoWindowAdapter);
    }

    public final void showStops(List<StopPoint> stopList) {
        if (stopList == null) {
            return;
        }
        int size = stopList.size();
        for (int i = 0; i < size; i++) {
            StopPoint point = stopList.get(i);
            addStopMarker(point, R.drawable.ico_dot_stop);
        }
    }

    public final void addIconMarker(LatLng latLng, int drawable) {
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.visible(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), drawable)));
        markerOption.anchor(0.5f, 1);
        Marker m = aMap.addMarker(markerOption);
        m.setClickable(false);
    }

    public final void addStopMarker(StopPoint point, int drawable) {
        // Stop coordinates pass through CoordinateTransform, as the track fixes do, so dots line
        // up with the route line.
        LatLng mapLatlng = CoordinateTransform.convertLatLng(this, new LatLng(point.getLatitude(), point.getLongitude()));
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(mapLatlng);
        markerOption.visible(true);
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory
                .decodeResource(getResources(), drawable)));
        // Stop dots are centred on their point, while the start and finish pins (anchor 0.5, 1)
        // stand on it with their bottom edge.
        markerOption.anchor(0.5f, 0.5f);
        Marker m = aMap.addMarker(markerOption);
        Date startTime = point.getStartTime();
        Date endTime = point.getEndTime();
        m.setClickable(true);
        m.setTitle(formatStopDuration(startTime, endTime));
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String start = formatter.format(startTime);
        String end = formatter.format(endTime);
        m.setSnippet(new StringBuffer().append("停靠时间：").append(start).append('\n').append("离开时间：").append(end).toString());
    }

    /**
     * Splits the gap into whole days, hours, minutes and seconds, dropping any part under a
     * second. For example, 93,784,000 ms gives 1 day, 93,784,000 / 3,600,000 - 24 = 2 hours, 1,563
     * - 1,440 - 120 = 3 minutes and 4 seconds. Days and hours appear only when above zero, but
     * minutes and seconds always appear, so 65,000 ms gives 1 minute 5 seconds.
     */
    public String formatStopDuration(Date start, Date over) {

        long between = (over.getTime() - start.getTime());

        long day = between / (24 * 60 * 60 * 1000);
        long hour = (between / (60 * 60 * 1000) - day * 24);
        long min = ((between / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (between / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        StringBuffer sb = new StringBuffer();
        sb.append("停靠");
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        sb.append(min + "分钟");
        sb.append(s + "秒");
        return sb.toString();
    }

    public final void onCarMoved(double fraction, long pointIndex, double speed) {
        // An exact match with the total fraction marks the end of the track: the bar is set to
        // full and the marker goes back to its start.
        if (fraction == carMarker.getTotalFraction()) {
            seekBar.setProgress(100);
            resetPlayState();
            return;
        }

        int index = carMarker.getCurrentIndex();
        DevicePosition position = null;
        // A negative index means no point has been reached yet, and position stays null.
        if (index >= 0) {
            position = realTrackPositions.get(index);
        }
        SimpleDateFormat ft = new SimpleDateFormat("HH:mm:ss");
    }

    /**
     * Pauses, then resets the marker, and returns to state 0, so the next togglePlay starts over
     * at 1x.
     */
    public final void resetPlayState() {
        if (carMarker.getMarker() != null) {
            carMarker.getMarker().hideInfoWindow();
        }
        carMarker.pause();
        carMarker.reset();
        playState = 0;
        playButton.setImageResource(R.drawable.ico_play_big);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.start) {
            togglePlay();
        }
        if (v.getId() == R.id.playSpeed) {
            // Cycles through the speeds, for example 10 wraps to 1 (0.1x), while 5 goes to 6 (2x).
            if (speedIndex >= 10) {
                speedIndex = 1;
                applySpeed();
            } else {
                speedIndex++;
                applySpeed();
            }
        }
    }

    public final void applySpeed() {
        if (carMarker != null) {
            carMarker.setSpeed(speedValue[speedIndex - 1]);
        }
        // The float prints with a decimal point, so speedIndex 5 shows as 1.0X.
        speedText.setText(speedValue[speedIndex - 1] + "X");
    }

    public final void togglePlay() {
        // With no points it only shows the dialog, and playState stays unchanged.
        if (realTrackPoint.size() < 1) {
            CommonDialog commonDialog = getDialogHelper().showDialog();
            commonDialog.setTitleText("提示");
            commonDialog.setSubtitleText("没有轨迹路线");
            commonDialog.setPositiveButtonRes(R.string.ok, null);
            commonDialog.show();
            return;
        } else {
            // A fresh start forces the speed back to 1x, while resuming from pause keeps the
            // chosen speed.
            if (playState == 0 || playState == 3) {
                speedIndex = 5;
                applySpeed();
                carMarker.play();
                playState = 1;
                playButton.setImageResource(R.drawable.ico_pause_big);
            } else if (playState == 1) {
                carMarker.pause();
                playState = 2;
                playButton.setImageResource(R.drawable.ico_play_big);
                return;
            } else if (playState == 2) {
                carMarker.play();
                playState = 1;
                playButton.setImageResource(R.drawable.ico_pause_big);
                return;
            }
        }
    }

    public final void loadTrack(Date dateStart, Date dateEnd) {
        // Playback of the previous day stops before its lists are refilled off the main thread,
        // and the next tap plays the new day from its start.
        if (carMarker != null) {
            resetPlayState();
        }
        // The HUD label changes once the response arrives, and the success and error handlers both
        // dismiss it.
        KProgressHUD hud = getDialogHelper().createProgressHud("数据获取中...");
        hud.show();
        addDisposable(deviceApi.getTrackPositions(deviceImei,
                DateUtils.formatDate(dateStart), DateUtils.formatDate(dateEnd), true)
                .compose(RxUtil.applySchedulers())
                .doOnNext(resp -> {
                    hud.setLabel("数据解析中...");
                }).observeOn(Schedulers.computation()).doOnNext(resp -> {
                    // Both lists are cleared and refilled on the computation scheduler; showTrack
                    // reads them only after the switch back to the main thread.
                    realTrackPoint.clear();
                    realTrackPositions.clear();
                    List<DevicePosition> positions = resp.positions;
                    // With null positions both lists stay empty, so togglePlay reports that there
                    // is no track.
                    if (positions == null) {
                        return;
                    }
                    for (DevicePosition devicePosition : positions) {
                        // Fixes at exactly 0,0 are left out of both lists together, so the two
                        // lists keep the same indices.
                        if (devicePosition.getLatitude() == 0 && devicePosition.getLongitude() == 0) {
                        } else {
                            LatLng latLng = CoordinateTransform.convertPosition(this, devicePosition);
                            realTrackPoint.add(latLng);
                            realTrackPositions.add(devicePosition);
                        }
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribe(resp -> {
                    // Removes the previous day's line, markers and info windows before the stops
                    // and then the track are drawn.
                    aMap.clear();
                    showStops(resp.stops);
                    showTrack(realTrackPositions, realTrackPoint);
                    getDialogHelper().dismissProgressHud();

                }, t -> {
                    getDialogHelper().dismissProgressHud();
                    Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                }));
    }
}
