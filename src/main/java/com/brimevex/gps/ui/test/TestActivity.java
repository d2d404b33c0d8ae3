/*
 * A debug screen for testing. It switches system UI visibility flags on a content view, toggles a
 * session flag through a checkbox, opens another screen, and uploads the installed APK as an app
 * update. onCreate injects dependencies, binds the views, and subscribes to UploadProgress events
 * on the event bus. A long press on btn_update_app opens a dialog, and its confirm button calls
 * uploadApk, which shows a determinate HUD. While the upload runs, onUploadProgress moves the HUD
 * that the dialog helper returns from getProgressHud.
 */
package com.brimevex.gps.ui.test;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.brimevex.gps.Gps180App;
import com.teredy.whereis.R;

import com.brimevex.common.bus.EventBus;
import app.util.RxUtil;
import com.brimevex.gps.api.util.ErrorHandler;
import com.brimevex.gps.api.util.MultiPartUtil;
import app.core.main.api.upload.UploadProgress;
import app.ui.base.BaseActivity;
import user.session.SessionHolder;
import app.dialog.CommonDialog;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.io.File;

import javax.inject.Inject;

public class TestActivity extends BaseActivity implements View.OnClickListener {

    public View contentView;

    public Button btnVisible;
    public Button btnLayoutStable;
    public Button btnLayoutFullscreen;
    public Button btnFullscreen;
    public Button btnHideNavigation;
    public Button btnLayoutHideNav;
    public Button btnImmersive;
    public Button btnLightStatus;
    public Button btnPatch;

    public CheckBox gzipCheck;

    public Button btnPush;

    /**
     * Builds an explicit intent with no extras, and the caller starts it.
     */
    public static Intent newIntent(Context context) {
        return new Intent(context, TestActivity.class);
    }

    /**
     * Set by getAppComponent().inject(this) in onCreate and null before that. The gzip checkbox
     * reads and writes its initialized flag.
     */
    @Inject
    public SessionHolder configStore;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_test);

        // Injection must happen before configStore is read further down in onCreate, or that read
        // hits a null field.
        getAppComponent().inject(this);

        contentView = findViewById(R.id.content);
        btnVisible = (Button) findViewById(R.id.btn1);
        btnLayoutStable = (Button) findViewById(R.id.btn2);
        btnLayoutFullscreen = (Button) findViewById(R.id.btn3);
        btnFullscreen = (Button) findViewById(R.id.btn4);
        btnHideNavigation = (Button) findViewById(R.id.btn5);
        btnLayoutHideNav = (Button) findViewById(R.id.btn6);
        btnImmersive = (Button) findViewById(R.id.btn7);
        btnLightStatus = (Button) findViewById(R.id.btn8);
        btnPush = (Button) findViewById(R.id.btn_push);
        btnPatch = (Button) findViewById(R.id.btn_patch);

        // These buttons route to onClick, whose switch handles btn1 to btn8. btnPatch gets its own
        // listeners further down instead.
        btnVisible.setOnClickListener(this);
        btnLayoutStable.setOnClickListener(this);
        btnLayoutFullscreen.setOnClickListener(this);
        btnFullscreen.setOnClickListener(this);
        btnHideNavigation.setOnClickListener(this);
        btnLayoutHideNav.setOnClickListener(this);
        btnImmersive.setOnClickListener(this);
        btnLightStatus.setOnClickListener(this);
        btnPush.setOnClickListener(this);

        // Finishes this screen after starting the server address screen, so Back does not come
        // back here.
        findViewById(R.id.btn_debug_open).setOnClickListener(v -> {
            startActivity(ServerAddrMgrActivity.createIntent(activity));

            finish();
        });

        findViewById(R.id.btn_data).setOnClickListener(v -> {
            finish();
        });

        // A long press, not a click, opens the upload dialog. Returning true consumes the event so
        // no click is delivered after it.
        findViewById(R.id.btn_update_app).setOnLongClickListener(v -> {
            showUploadDialog();
            return true;
        });

        gzipCheck = (CheckBox) findViewById(R.id.gzip);
        // The checkbox starts from configStore.isInitialized() and writes every change straight
        // back through setInitialized.
        gzipCheck.setChecked(configStore.isInitialized());
        gzipCheck.setOnCheckedChangeListener((buttonView, isChecked) -> configStore.setInitialized(isChecked));

        btnPatch.setOnClickListener(v -> {
        });
        btnPatch.setOnLongClickListener(v -> {
            return true;
        });

        // observeOn moves HUD updates onto the main thread, whatever thread posts the event.
        // addDisposable ties the subscription to the activity's disposables.
        addDisposable(EventBus.getDefault().toObservable(UploadProgress.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUploadProgress));
    }

    /**
     * Computes in long so that large byte counts cannot overflow int before the division. The
     * result is scaled to 0..99, so with current 512 and total 1024 it is 99*512/1024 = 49. It
     * never reaches 100 while current does not exceed total.
     */
    public void onUploadProgress(UploadProgress uploadProgress) {
        int progress = (int) (99L * uploadProgress.getCurrent() / uploadProgress.getTotal());
        KProgressHUD pd = getDialogHelper().getProgressHud();
        pd.setLabel("\u4e0a\u4f20\u4e2d...");
        pd.setProgress(progress);
    }

    /**
     * Builds a vertical form with a prefilled text field and two labelled checkboxes. The field
     * becomes the version, the first checkbox becomes isForceUpdate and the second becomes
     * isPublish.
     */
    public final void showUploadDialog() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout ll = new LinearLayout(activity);
        ll.setOrientation(LinearLayout.VERTICAL);

        final EditText editText = new EditText(activity);
        editText.setText("\u66f4\u65b0\u7248\u672c\uff0c\u8bf7\u53ca\u65f6\u5347\u7ea7");
        ll.addView(editText, params);

        TextView textView = new TextView(activity);
        textView.setText("\u5f3a\u5236\u66f4\u65b0");
        ll.addView(textView, params);
        final CheckBox checkBox1 = new CheckBox(activity);
        ll.addView(checkBox1, params);

        textView = new TextView(activity);
        textView.setText("\u6d4b\u8bd5\u7248\u672c");
        ll.addView(textView, params);
        final CheckBox checkBox2 = new CheckBox(activity);
        ll.addView(checkBox2, params);

        CommonDialog commonDialog = getDialogHelper().showDialog(false, false);
        commonDialog.setTitleText("\u4e0a\u4f20\u65b0\u7248\u672c");// 提示
        commonDialog.setCustomView(ll);
        commonDialog.setNegativeButtonRes(R.string.cancel, null);
        // The field and checkboxes are read only when this button is pressed, so any edits made
        // after the dialog opened are sent.
        commonDialog.setPositiveButton("\u4e0a\u4f20", (dialog, which) -> {
            dialog.dismiss();
            uploadApk(editText.getText().toString(), checkBox1.isChecked(), checkBox2.isChecked());
        });
        commonDialog.show();
    }

    /**
     * Uploads the APK the app itself was installed from (getPackageResourcePath) as a file part,
     * with the version as a text part. The third argument is the inverse of isPublish. The HUD is
     * determinate with a maximum of 100 and cannot be cancelled, matching the 0..99 values from
     * onUploadProgress.
     */
    public final void uploadApk(String version, boolean isForceUpdate, boolean isPublish) {
        String path = getApplicationContext().getPackageResourcePath();

        KProgressHUD pd = getDialogHelper().createProgressHud("\u7a0d\u7b49...");
        pd.setStyle(KProgressHUD.Style.ANNULAR_DETERMINATE);
        pd.setMaxProgress(100);
        pd.setCancellable(false);
        pd.show();
        pd.setWindowColor(Color.BLACK);
        // On success the HUD from getProgressHud shows its success state. On failure the error
        // first goes to ErrorHandler, and then the HUD shows its error state.
        addDisposable(Gps180App.Companion.getInstance().getComponent()
                .getAppUpdateApi().uploadAppUpdate(
                MultiPartUtil.createTextPart(version),
                isForceUpdate,
                !isPublish,
                MultiPartUtil.createFilePart(new File(path), "apk")
        )
                .compose(RxUtil.applySchedulers())
                .subscribe((result) -> getDialogHelper().getProgressHud().showSuccess("\u4e0a\u4f20\u6210\u529f"), error -> {
                    ErrorHandler.handle(error);
                    getDialogHelper().getProgressHud().showError("\u4e0a\u4f20\u5931\u8d25");
                }));
    }

    /**
     * Each handled button sets one flag value. btn6 combines the two layout flags with OR. Any
     * other view id returns without touching the content view.
     */
    @Override
    public void onClick(View v) {
        int systemUiVisibility;
        switch (v.getId()) {
            case R.id.btn1:
                systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
                break;
            case R.id.btn2:
            case R.id.btn3:
                systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN;
                break;
            case R.id.btn4:
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                break;
            case R.id.btn5:
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                break;
            case R.id.btn6:
                systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                break;
            case R.id.btn7:
                systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
                break;
            case R.id.btn8:
                systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE;
                break;
            default:
                return;
        }

        // setSystemUiVisibility replaces the whole flag set, so pressing btn7 after btn4 clears
        // the layout-fullscreen flag.
        contentView.setSystemUiVisibility(systemUiVisibility);
    }
}
