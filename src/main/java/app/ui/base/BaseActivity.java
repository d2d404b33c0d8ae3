/*
 * Base activity that sets up shared plumbing in onCreate: a PermissionHelper with its denial and
 * success callbacks, ImmersionBar colouring for the status and navigation bars, a DialogManager,
 * and app utilities. Rx subscriptions are collected in one CompositeDisposable and disposed in
 * onDestroy. addCancelableDisposable also ties a subscription to the progress HUD, so cancelling
 * the HUD stops that work early. Permission results pass from onRequestPermissionsResult into
 * PermissionHelper, which calls back into the dialog methods here. The settings page opened by
 * openPermissionSettings returns through onActivityResult to onSettingsReturned. Fields such as
 * dialogHelper stay null until onCreate runs.
 */
package app.ui.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.brimevex.gps.Gps180App;
import com.teredy.whereis.R;
import com.umeng.analytics.MobclickAgent;

import app.dialog.CommonDialog;
import app.dialog.DialogManager;
import app.di.AppComponent;
import app.util.AppUtils;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import ru.alexbykov.nopermission.PermissionHelper;

import java.util.List;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Set to this in onCreate, so it is null before that.
     */
    public Activity activity;
    public app.dialog.DialogManager dialogHelper;
    public PermissionHelper permissionHelper;
    public ImmersionBar immersionBar;
    /**
     * Created once per activity. After onDestroy disposes it, RxJava disposes anything added to it
     * straight away instead of tracking it.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();
    // Request code used when returning from the permission settings page
    public final int settingsRequestCode = 1;

    /**
     * Everything added here is disposed together in onDestroy.
     */
    public final void addDisposable(Disposable disposable) {
        this.disposables.add(disposable);
    }

    // Disposes the task when the progress dialog gets cancelled
    public final void addCancelableDisposable(Disposable disposable) {
        // If there is no manager or no HUD, the subscription is still tracked, but it cannot be
        // cancelled from the HUD.
        app.dialog.DialogManager dialogManager = this.dialogHelper;
        if (dialogManager != null) {
            KProgressHUD progressHUD = dialogManager.getProgressHud();
            if (progressHUD != null) {
                progressHUD.setCancellable(dialog -> {
                    disposable.dispose();
                    // delete removes the entry without disposing it again, so the composite stops
                    // holding a task that is already finished.
                    disposables.delete(disposable);
                });
            }
        }
        this.addDisposable(disposable);
    }

    public final app.dialog.DialogManager getDialogHelper() {
        return this.dialogHelper;
    }

    public final AppComponent getAppComponent() {
        // Looks up the dependency component from the application singleton on every call instead
        // of caching it.
        Gps180App app = Gps180App.Companion.getInstance();
        return app.getComponent();
    }

    /**
     * Subclasses override this to change the colour. It returns a colour resource id, which
     * onCreate reads once.
     */
    public int getStatusBarColor() {
        return R.color.colorPrimaryDark;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a launch made with settingsRequestCode (1) is intercepted, and its result code and
        // data are ignored. Every other code goes to super so fragments still receive their
        // results.
        if (requestCode == this.settingsRequestCode) {
            this.onSettingsReturned();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Empty hook that runs when the screen started with settingsRequestCode returns; override it
     * to react.
     */
    public void onSettingsReturned() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper must exist before its callbacks are registered. Denial leads to the plain
        // dialog, never-ask-again leads to the dialog with a settings button, and success leads to
        // onPermissionAllowed.
        this.permissionHelper = new PermissionHelper(this);
        PermissionHelper helper = this.permissionHelper;
        helper.onDenied(this::showPermissionDeniedDialog);
        helper.onNeverAskAgain(this::showPermissionDeniedWithSettings);
        helper.onSuccess(this::onPermissionAllowed);

        immersionBar = ImmersionBar.with(this);
        // The colour comes from getStatusBarColor, and automatic dark-mode handling is enabled for
        // both bars. init applies the settings.
        immersionBar.statusBarColor(getStatusBarColor()).autoDarkModeEnable(true)
                .autoStatusBarDarkModeEnable(true, 0.2f)
                .autoNavigationBarDarkModeEnable(true, 0.2f);
        immersionBar.init();
        activity = this;
        // Until this runs, getDialogHelper returns null and the dialog methods that check for null
        // show nothing.
        dialogHelper = new app.dialog.DialogManager(this);
        AppUtils.init(Gps180App.Companion.getInstance());
    }

    public final void showPermissionDeniedDialog() {
        // Each step checks the dialog for null, so without a manager nothing appears. The OK
        // button has no listener of its own.
        app.dialog.CommonDialog dialog = null;
        DialogManager dialogManager = this.getDialogHelper();
        if (dialogManager != null) {
            dialog = dialogManager.showDialog();
        }
        if (dialog != null) {
            dialog
                    .setTitleText("权限拒绝");
        }
        if (dialog != null) {
            dialog.setSubtitleText("你拒绝了相关权限");
        }
        if (dialog != null) {
            dialog.setPositiveButtonRes(android.R.string.ok, null);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public final void showPermissionDeniedWithSettings() {
        app.dialog.CommonDialog dialog = null;
        DialogManager dialogManager = this.getDialogHelper();
        if (dialogManager != null) {
            dialog = dialogManager.showDialog();
        }
        if (dialog != null) {
            dialog
                    .setTitleText("权限拒绝");
        }
        if (dialog != null) {
            dialog.setSubtitleText("你拒绝了相关权限，你可以在设置里打开。");
        }
        if (dialog != null) {
            // OK dismisses the dialog, then asks PermissionHelper to open the app's system
            // settings page.
            dialog.setPositiveButtonRes(android.R.string.ok, (dialog1, which) -> {
                dialog1.dismiss();
                if (permissionHelper != null) {
                    permissionHelper.startApplicationSettingsActivity();
                }
            });
        }
        if (dialog != null) {
            // Cancel passes a null listener, the same as the OK button in the plain denial dialog.
            dialog.setNegativeButtonRes(R.string.cancel, null);
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    public final void onPermissionAllowed() {
    }

    public final void openPermissionSettings() {
        // Opens the runtime permission settings through AndPermission with settingsRequestCode, so
        // the result is routed to onSettingsReturned.
        AndPermission.with(this).runtime().setting().start(this.settingsRequestCode);
    }

    public void showAlwaysDeniedDialog(Context context, List<String> permissionNames) {
        // Converts the permission names to readable labels, one per line, and inserts them into
        // the message_permission_always_failed format string.
        String permissionsText =
                TextUtils.join("\n", Permission.transformText(context, permissionNames));

        String message = context.getString(R.string.message_permission_always_failed, permissionsText);

        CommonDialog dialog = null;
        DialogManager dialogHelper = this.getDialogHelper();
        if (dialogHelper != null) {
            dialog = dialogHelper.showDialog();
        }
        dialog
                .setTitleText("提示");

        dialog.setSubtitleText(message);

        // The positive button opens the permission settings before dismissing. The negative button
        // uses the shared DismissListener.
        dialog.setPositiveButtonRes(R.string.setting, (dialogInterface, i) -> {
            openPermissionSettings();
            dialogInterface.dismiss();
        });

        dialog.setNegativeButtonRes(R.string.cancel, DismissListener.DISMISS_LISTENER);

        dialog.show();
    }

    public final void showUpgradingToast() {
        // A short toast centred on the screen, not at the default bottom position.
        Toast toast = Toast.makeText(this, "功能升级中...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showMembershipDialog() {
        DialogManager dialogManager = this.getDialogHelper();

        CommonDialog dialog = dialogManager.showDialog();
        dialog.setTitleText("提示");
        dialog.setSubtitleText("您未解锁此功能，是否去开启会员？");
        dialog.setNegativeButton("取消", null);
        // The positive button uses the shared UpgradeMemberListener, which dismisses the dialog
        // and routes to the member upgrade screen.
        dialog.setPositiveButton("确定", UpgradeMemberListener.UPGRADE_LISTENER);
        dialog.show();
    }

    public final void releaseResources() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy. releaseResources is an empty final hook, so the real cleanup
        // is disposing every tracked subscription.
        this.releaseResources();
        this.disposables.dispose();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with MobclickAgent.onResume in onResume so analytics can record each visible
        // session.
        MobclickAgent.onPause(this);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionHelper so it can fire the callbacks registered in
        // onCreate.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
