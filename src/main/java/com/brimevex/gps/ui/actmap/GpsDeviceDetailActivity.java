/*
 * Shows one device's latest status and links to its trips, commands, fences, and voice or video
 * calls. The IMEI, name and avatar come from the route. loadDeviceStatus fetches a DeviceStatus,
 * and updateStatus turns it into strings on the bound DeviceFields. isSelf is true when the IMEI
 * equals userStore's user IMEI; it hides the command, fence and call rows and lets the trip row
 * open without the VIP check.
 */
package com.brimevex.gps.ui.actmap;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dds.core.voip.CallSingleActivity;
import com.brimevex.gps.ui.actmap.model.DeviceStatus;
import com.teredy.whereis.R;

import com.blankj.utilcode.util.StringUtils;

import app.util.RxUtil;
import app.util.DateUtils;
import app.api.DeviceApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.user.session.MemCacheInfo;
import app.ui.databinding.DeviceDetailBindingBase;
import app.ui.base.ToolbarActivity;

import javax.inject.Inject;

@Route(path = "/gps/deviceDetail")
public class GpsDeviceDetailActivity extends ToolbarActivity {

    @Autowired public String deviceImei;
    @Autowired public String deviceName;
    @Autowired public String deviceAvatar;

    @Inject public MemCacheInfo userStore;
    @Inject public DeviceApi deviceApi;

    public DeviceDetailBindingBase binding;

    public boolean isSelf;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_gps_device_detail);
        binding.setFields(new DeviceFields());

        ARouter.getInstance().inject(this);
        getAppComponent().inject(this);

        setTitleText("设备详情");

        // Needs deviceImei from ARouter's inject and userStore from the component's inject, so it
        // must follow both; if both IMEIs are null, the device counts as self.
        isSelf = StringUtils.equals(deviceImei, userStore.getUserImei());

        // Passing true makes this first fetch show and later dismiss a loading HUD.
        loadDeviceStatus(true);

        bindActions();
    }

    @Override public boolean showsBackNavigation() {
        return true;
    }

    public class DeviceFields {
        public ObservableField<String> imei = new ObservableField<>();
        public ObservableField<String> gpsSource = new ObservableField<>();
        public ObservableField<String> longitude = new ObservableField<>();
        public ObservableField<String> latitude = new ObservableField<>();
        public ObservableField<String> signalTime = new ObservableField<>();
        public ObservableField<String> positionTime = new ObservableField<>();
        public ObservableField<String> speed = new ObservableField<>();
        public ObservableField<String> mileage = new ObservableField<>();
    }

    public void updateStatus(DeviceStatus status) {
        // A null status leaves the displayed fields as they were.
        if (status != null) {
            binding.getFields().imei.set(status.imei);
            binding.getFields().gpsSource.set(status.gotsrc);
            // Concatenating with an empty string turns each coordinate into its default text form.
            binding.getFields().longitude.set("" + status.longitude);
            binding.getFields().latitude.set("" + status.latitude);
            binding.getFields().signalTime.set(DateUtils.formatDate(status.signalUpdateTime));
            binding.getFields().positionTime.set(DateUtils.formatDate(status.positionUpdateTime));
            binding.getFields().speed.set(status.speed + "km/h");
            // The cast binds before the division, so the value is truncated to an int and then
            // divided with the remainder dropped. For example, 12999 gives 12 and shows "12km",
            // and anything under 1000 shows "0km".
            binding.getFields().mileage.set((int) status.totalDistance / 1000 + "km");
        }
    }

    private void loadDeviceStatus(boolean isFirst) {

        // With no IMEI, nothing is fetched and no HUD is shown.
        if (TextUtils.isEmpty(deviceImei)) {
            return;
        }

        if (isFirst) {
            getDialogHelper().showLoading();
        }

        addDisposable(deviceApi.getDeviceInfo(deviceImei)
            .compose(RxUtil.applySchedulers())
            .subscribe(ret -> {
                DeviceStatus status = ret.body();
                updateStatus(ret.body());
                // isFirst decides whether this call owns the HUD, so the HUD is dismissed on both
                // the success and error paths.
                if (isFirst) getDialogHelper().dismissProgressHud();
            }, e -> {
                ErrorHandler.handle(e);
                if (isFirst) getDialogHelper().dismissProgressHud();
            }));
    }

    private void bindActions() {
        binding.travelLayout.setOnClickListener(view -> {
            // Trips open for VIP users or for the user's own device; anyone else gets the
            // membership dialog.
            if (userStore.isVip() || isSelf) {
                ARouter.getInstance().build("/cartravel/list")
                    .withString("deviceName", deviceName)
                    .withString("deviceImei", deviceImei)
                    .withString("deviceAvatar", deviceAvatar)
                    .navigation();
            } else {
                showMembershipDialog();
            }
        });

        binding.commandLayout.setOnClickListener(v -> {
            ARouter.getInstance().build("/command/list")
                    .withString("deviceName", deviceName)
                    .withString("deviceImei", deviceImei)
                    .navigation();
        });

        binding.fenceLayout.setOnClickListener(v -> {
            ARouter.getInstance().build("/carfence/list")
                    .withString("deviceName", deviceName)
                    .withString("deviceImei", deviceImei)
                    .withInt("showType", CarFencesActivity.TYPE_FENCE_SETTING)
                    .navigation();
        });

        binding.callLayout.setOnClickListener(v -> {
            // The ids are fetched again on each tap; an empty list shows the offline toast and no
            // call starts.
            addDisposable(deviceApi.getWsIds(deviceImei)
                .compose(RxUtil.applySchedulers())
                .subscribe(wsIdList -> {
                    if (wsIdList.size() == 0) {
                        Toast.makeText(activity, "对方不在线", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only the first id is used. The voice and video rows differ only in the last
                    // argument, which is true for video.
                    CallSingleActivity.start(this, wsIdList.get(0), true, false);
                }, e -> ErrorHandler.handle(e)));
        });

        binding.videoLayout.setOnClickListener(v -> {
            addDisposable(deviceApi.getWsIds(deviceImei)
                .compose(RxUtil.applySchedulers())
                .subscribe(wsIdList -> {
                    if (wsIdList.size() == 0) {
                        Toast.makeText(activity, "对方不在线", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CallSingleActivity.start(this, wsIdList.get(0), true, true);
                }, e -> ErrorHandler.handle(e)));
        });

        // Runs after the listeners are attached, so hiding only removes the rows from view; the
        // trip row stays visible for self.
        if (isSelf) {
            binding.commandLayout.setVisibility(View.GONE);
            binding.fenceLayout.setVisibility(View.GONE);
            binding.callLayout.setVisibility(View.GONE);
            binding.videoLayout.setVisibility(View.GONE);
        }
    }

}
