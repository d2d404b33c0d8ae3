/*
 * Edits the alarm notification switches. It loads a NotificationSetting from DeviceApi, shows its
 * seven flags as checkboxes, and posts all of them back when the toolbar's done text is tapped.
 * The loaded notification object is shared: bindSettings copies it onto the checkboxes, each row's
 * click handler flips a checkbox and writes the new state back into it, and saveSettings
 * serializes it. The object stays null until the load returns a value, and every handler checks
 * for that. A successful save closes the screen after the success message.
 */
package com.brimevex.gps.ui.actmap;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.brimevex.gps.ui.actmap.model.NotificationSetting;
import com.teredy.whereis.R;

import app.util.RxUtil;
import app.api.DeviceApi;
import app.ui.base.ToolbarActivity;
import com.brimevex.gps.api.util.ErrorHandler;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@Route(path = "/gps/alarmnotifysettings")
public class GpsAlarmNotifySettingsActivity extends ToolbarActivity {

    /**
     * Holds the edited state. It is null until getNotificationSettings returns a non-null value,
     * and after loading only the row click handlers change it.
     */
    public NotificationSetting notification;

    public RelativeLayout enterFenceLayout; // 进入电子围栏
    public RelativeLayout exitFenceLayout; // 离开电子围栏
    public RelativeLayout onLineLayout; // 上线
    public RelativeLayout offLineLayout; // 下线
    public RelativeLayout overSpeedLayout; // 超速
    public RelativeLayout ignitionOnLayout; // 点火
    public RelativeLayout ignitionOffLayout; // 熄火

    public CheckBox enterFenceCheck;
    public CheckBox exitFenceCheck;
    public CheckBox onLineCheck;
    public CheckBox offLineCheck;
    public CheckBox overSpeedCheck;
    public CheckBox ignitionOnCheck;
    public CheckBox ignitionOffCheck;

    @Inject public DeviceApi alarmApi;

    @Override public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_notify_settings);

        getAppComponent().inject(this);

        ARouter.getInstance().inject(this);

        setTitleText("通知报警设置");

        // The toolbar's right text serves as the done button that triggers saveSettings.
        rightText.setTextColor(getResources().getColor(R.color.main_blue));
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(14.0f);
        rightText.setText("完成");
        rightText.setOnClickListener(v -> saveSettings());

        rightText.requestFocus();

        // Must run before the load result arrives, because bindSettings writes to the checkbox
        // fields that this call assigns.
        bindViews();

        addDisposable(alarmApi.getNotificationSettings()
            .compose(RxUtil.applySchedulers())
            .subscribe(status -> {
                // A null result skips bindSettings, so the checkboxes keep their layout state.
                notification = status;
                if (notification != null) {
                    bindSettings();
                }
            }, e -> {
                // After a load failure notification stays null, so the screen can be viewed but
                // not edited.
                ErrorHandler.handle(e);
            })
        );
    }

    @Override public boolean showsBackNavigation() {
        return true;
    }

    /**
     * Only sets the checkboxes and attaches no listeners, so the row handlers remain the only path
     * that changes notification.
     */
    void bindSettings() {
        enterFenceCheck.setChecked(notification.geofenceIn);
        exitFenceCheck.setChecked(notification.geofenceOut);
        onLineCheck.setChecked(notification.online);
        offLineCheck.setChecked(notification.offline);
        overSpeedCheck.setChecked(notification.overspeed);
        ignitionOnCheck.setChecked(notification.ignitionOn);
        ignitionOffCheck.setChecked(notification.ignitionOff);
    }

    private void bindViews() {
        enterFenceLayout = findViewById(R.id.enterFenceLayout);
        exitFenceLayout = findViewById(R.id.exitFenceLayout);
        onLineLayout = findViewById(R.id.onLineLayout);
        offLineLayout = findViewById(R.id.offLineLayout);
        overSpeedLayout = findViewById(R.id.overSpeedLayout);
        ignitionOnLayout = findViewById(R.id.ignitionOnLayout);
        ignitionOffLayout = findViewById(R.id.ignitionOffLayout);

        enterFenceCheck = findViewById(R.id.chb_enterFence);
        exitFenceCheck = findViewById(R.id.chb_exitFence);
        onLineCheck = findViewById(R.id.chb_onLine);
        offLineCheck = findViewById(R.id.chb_offLine);
        overSpeedCheck = findViewById(R.id.chb_overSpeed);
        ignitionOnCheck = findViewById(R.id.chb_ignitionOn);
        ignitionOffCheck = findViewById(R.id.chb_ignitionOff);

        // Until the settings have loaded, a row changes nothing.
        enterFenceLayout.setOnClickListener(v -> {
            if (notification == null) return;
            // The checkbox is flipped first and the field is read back from it, so view and model
            // always match. For example, a checked box becomes unchecked and geofenceIn becomes
            // false.
            enterFenceCheck.setChecked(!enterFenceCheck.isChecked());
            notification.geofenceIn = enterFenceCheck.isChecked();
        });

        exitFenceLayout.setOnClickListener(v -> {
            if (notification == null) return;
            exitFenceCheck.setChecked(!exitFenceCheck.isChecked());
            notification.geofenceOut = exitFenceCheck.isChecked();
        });

        onLineLayout.setOnClickListener(v -> {
            if (notification == null) return;
            onLineCheck.setChecked(!onLineCheck.isChecked());
            notification.online = onLineCheck.isChecked();
        });

        offLineLayout.setOnClickListener(v -> {
            if (notification == null) return;
            offLineCheck.setChecked(!offLineCheck.isChecked());
            notification.offline = offLineCheck.isChecked();
        });

        overSpeedLayout.setOnClickListener(v -> {
            if (notification == null) return;
            overSpeedCheck.setChecked(!overSpeedCheck.isChecked());
            notification.overspeed = overSpeedCheck.isChecked();
        });

        ignitionOnLayout.setOnClickListener(v -> {
            if (notification == null) return;
            ignitionOnCheck.setChecked(!ignitionOnCheck.isChecked());
            notification.ignitionOn = ignitionOnCheck.isChecked();
        });

        ignitionOffLayout.setOnClickListener(v -> {
            if (notification == null) return;
            ignitionOffCheck.setChecked(!ignitionOffCheck.isChecked());
            notification.ignitionOff = ignitionOffCheck.isChecked();
        });
    }

    private void saveSettings() {
        // With no settings loaded there is nothing to save, and done only closes the screen.
        if (notification == null) {
            finish();
            return;
        }
        // Every save sends all seven flags, not only the changed ones, under keys named after the
        // NotificationSetting fields.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("geofenceIn", notification.geofenceIn);
            jsonObject.put("geofenceOut", notification.geofenceOut);
            jsonObject.put("online", notification.online);
            jsonObject.put("offline", notification.offline);
            jsonObject.put("overspeed", notification.overspeed);
            jsonObject.put("ignitionOff", notification.ignitionOff);
            jsonObject.put("ignitionOn", notification.ignitionOn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent as raw JSON text with content type application/json.
        RequestBody body = RequestBody.create(MediaType.get("application/json"), jsonObject.toString());

        KProgressHUD loading = getDialogHelper().createProgressHud("设置保存中...");
        loading.show();

        addDisposable(alarmApi.updateNotificationSettings(body)
            .compose(RxUtil.applySchedulers())
            .subscribe(ret -> {
                // The dismiss action is set before showSuccess, so the screen closes once the
                // success message goes away.
                loading.setOnDismissAction(this::finish);
                loading.showSuccess("设置保存成功");
            }, e -> {
                // On failure the HUD shows an error and the screen stays open with the edits still
                // in notification, so done can be tapped again.
                loading.showError("设置保存失败");
            })
        );

    }

}
