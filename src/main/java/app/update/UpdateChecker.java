/*
 * Runs an in-app update flow: ask the update API for a newer version, offer it in a dialog,
 * download the APK with a progress HUD, then notify and open the installer. start configures a
 * checker and calls startCheck, which may show a spinner before checkVersion. A newer version
 * leads to showUpdateDialog, and accepting it calls downloadAndInstall. progressHud is shared,
 * replaced by the download bar, and dismissed by dismissProgress on every outcome. For a forced
 * update, declining or starting the installer finishes the hosting Activity, so context must be an
 * Activity on those paths.
 */
package app.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.base.Request;
import com.brimevex.gps.Gps180App;
import com.brimevex.gps.api.retrofit.ApiException;

import com.brimevex.gps.api.util.ErrorHandler;
import app.api.model.AppUpdateInfo;
import app.dialog.CommonDialog;
import app.util.PathManager;
import app.util.RxUtil;
import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import java.io.File;

/**
 * 更新检查：
 * 1、调用接口查询更新
 * 2、下载新版本，显示下载进度，完成后通知
 * 3、安装新版本
 */
public class UpdateChecker {

    public Context context;

    /**
     * Update being downloaded; the download callback reads its MD5 and force flag from here.
     */
    public AppUpdateInfo pendingUpdate;

    /**
     * 1 shows the update dialog and 2 ends the flow silently; with any other value a newer version
     * leads to nothing.
     */
    public int updateMode;
    /**
     * forceCheck is sent as the API's force flag and skipCache is sent negated; showProgress
     * controls the spinner and the feedback toasts.
     */
    public boolean forceCheck;
    public boolean skipCache;
    public boolean showProgress;

    public KProgressHUD progressHud;
    public UpdateNotifier notifier;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public final void checkVersion(Context context, boolean forceUpdate, boolean connectIfFailed) {
        int currentVersionCode = AppUtils.getAppVersionCode();
        String pkgName = context.getPackageName();

        // doFinally dismisses the spinner on both success and error.
        Gps180App.Companion.getInstance().getComponent().getAppUpdateApi()
                .checkNewVersion(pkgName, currentVersionCode, forceUpdate, !connectIfFailed)
                .compose(RxUtil.applySchedulers())
                .doFinally(this::dismissProgress)
                .subscribe(result -> {
                    if (result == null) {
                        if (showProgress) {
                            Toast.makeText(this.context, "没有新版本", Toast.LENGTH_SHORT).show();
                        }
                        onDismissed();
                        return;
                    }
                    // Only a strictly higher version code counts as an update; an equal or lower
                    // one is handled like an empty result.
                    if (currentVersionCode < result.getVersionCode()) {
                        if (updateMode == 2) {
                            onDismissed();
                        } else if (updateMode == 1) {//提示更新
                            showUpdateDialog(result);
                        }
                    } else {
                        if (showProgress) {
                            Toast.makeText(this.context, "没有新版本", Toast.LENGTH_SHORT).show();
                        }
                        onDismissed();
                    }
                }, error -> {
                    // Errors reach the user only when showProgress is set. An ApiException with
                    // code 200 and a message shows that message, and then ErrorHandler still runs.
                    if (showProgress) {
                        if (error instanceof ApiException) {
                            ApiException exception = (ApiException) error;
                            if (exception.code == 200 && !TextUtils.isEmpty(exception.message)) {
                                Toast.makeText(context, exception.message, Toast.LENGTH_SHORT).show();
                            }
                        }
                        ErrorHandler.handle(error);
                    }
                    onDismissed();
                });
    }

    /**
     * Called at every point where the flow ends; its body is empty, so the calls have no effect.
     */
    public final void onDismissed() {
    }

    public final void dismissProgress() {
        if (progressHud != null) {
            progressHud.dismiss();
        }
    }

    /**
     * Byte counts are narrowed to int for the HUD, which sets the maximum and the current position
     * on every update.
     */
    public final void applyProgress(Progress progress) {
        long current = progress.currentSize;
        long total = progress.totalSize;
        if (progressHud != null) {
            progressHud.setMaxProgress((int) total);
            progressHud.setProgress((int) current);
        }
    }

    public final void showUpdateDialog(AppUpdateInfo update) {
        String content = "新版本:" + update.getVersionName() + "\n版本内容:\n" + update.getModifyInfo() + "\n";

        CommonDialog dialog = new CommonDialog(context);
        // A back press counts as cancel but a touch outside does not; both the cancel button and
        // the cancel listener end the flow the same way.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setTitleText("发现更新");
        dialog.setSubtitleText(content);
        dialog.setNegativeButton("取消", (dlgIf, which) -> {
            dlgIf.dismiss();
            onDismissed();

            int forceUpdate = update.getForceUpdate();
            // When forceUpdate is 1, declining closes the current Activity, which requires context
            // to be an Activity.
            if (forceUpdate == 1) {
                ((Activity) context).finish();
            }
        });
        dialog.setPositiveButton("升级", (dlgIf, which) -> {
            dlgIf.dismiss();
            downloadAndInstall(update);
        });
        dialog.setOnCancelListener(dlgIf -> {
            dlgIf.dismiss();
            onDismissed();

            int forceUpdate = update.getForceUpdate();
            if (forceUpdate == 1) {
                ((Activity) context).finish();
            }
        });
        dialog.show();
    }

    /**
     * The spinner is created only when showProgress is set; otherwise progressHud stays null and
     * the dismiss and progress calls skip it.
     */
    public final void startCheck() {
        if (showProgress) {
            progressHud = KProgressHUD.create(context);
            progressHud.setStyle(KProgressHUD.Style.RING);
            progressHud.setAnimationSpeed(2);
            progressHud.setDimAmount(0.5f);
            progressHud.setLabel("获取新版本中...");
            progressHud.setCancellable(false);
            progressHud.show();
        }
        checkVersion(context, forceCheck, skipCache);
    }
    
    public final void downloadAndInstall(AppUpdateInfo update) {
        String downloadDir = PathManager.getDownloadDir() + "/";
        // Package name plus version code, e.g. pkg and 42 give pkg_42.apk, so a later attempt for
        // the same version looks for the same file.
        String fileName = update.getPackageName() + "_" + update.getVersionCode() + ".apk";

        //本地有相同版本的安装包
        File fileApp = new File(downloadDir, fileName);
        // An existing file is reused only if its MD5 matches and the installer starts; otherwise
        // the download runs again into the same directory and name.
        if (fileApp.exists() && ApkInstaller.installIfMatch(context, fileApp, update.getMd5())) {
            int forceUpdate = update.getForceUpdate();
            if (forceUpdate == 1) {
                //强制更新时关闭当前页面
                ((Activity) context).finish();
            }
            return;
        }

        pendingUpdate = update;

        progressHud = KProgressHUD.create(context);
        progressHud.setStyle(KProgressHUD.Style.BAR_DETERMINATE);
        progressHud.setAnimationSpeed(2);
        progressHud.setDimAmount(0.5f);
        progressHud.setLabel("下载新版本中...");
        progressHud.setCancellable(false);
        progressHud.show();

        // Tagged with this checker, so the request can be cancelled through OkGo by tag.
        Request download = OkGo.get(update.getDownUrl());
        download.tag(this);
        ((GetRequest) download).execute(new FileCallback(downloadDir, fileName) {

            @Override
            public void onError(Response<File> response) {
                super.onError(response);

                dismissProgress();
                onDismissed();
                Toast.makeText(context, "获取错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<File> response) {
                dismissProgress();

                onDismissed();

                File file = response.body();
                // When no file exists, notifyDownloaded(null) cancels the earlier notification
                // instead of posting a new one.
                if (!file.exists()) {
                    notifier.notifyDownloaded(null);
                    return;
                }

                // Posted before the MD5 check, so the notification offers an install intent even
                // if the automatic install below is refused.
                notifier.notifyDownloaded(file);
                // Reads pendingUpdate, which is set before the request, for the expected MD5 and
                // force flag; notifier must be non-null, as start ensures.
                if (ApkInstaller.installIfMatch(context, file, pendingUpdate.getMd5())) {
                    int forceUpdate = pendingUpdate.getForceUpdate();
                    if (forceUpdate == 1) {
                        //强制更新时关闭当前页面
                        ((Activity) context).finish();
                    }
                } else {
                    Toast.makeText(context, "安装出错，请手动下载安装", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void downloadProgress(Progress progress) {
                // Called repeatedly during the download with cumulative sizes, driving the
                // determinate bar.
                applyProgress(progress);
            }
        });
    }

    /**
     * Static entry point that always uses updateMode 1, so a newer version always shows the
     * dialog; connectIfFail is stored as skipCache and later sent negated.
     */
    public static void start(Context context, boolean showProgress, boolean forceCheck, boolean connectIfFail) {
        UpdateChecker checker = new UpdateChecker(context);
        checker.updateMode = 1;
        checker.showProgress = showProgress;
        checker.forceCheck = forceCheck;
        checker.skipCache = connectIfFail;
        checker.notifier = new UpdateNotifier(context);
        checker.startCheck();
    }
}
