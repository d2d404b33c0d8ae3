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

import app.api.error.ErrorProcessor;
import app.api.model.AppUpdateInfo;
import app.dialog.CommonDialog;
import app.util.PathManager;
import app.util.RxUtil;
import h.f.a.a.d_2;
import h.s.b.a;
import h.s.b.d.c;

import java.io.File;

/**
 * 更新检查：
 * 1、调用接口查询更新
 * 2、下载新版本，显示下载进度，完成后通知
 * 3、安装新版本
 */
public class UpdateChecker {

    public Context context;

    public AppUpdateInfo pendingUpdate;

    public int updateMode;
    public boolean forceCheck;
    public boolean skipCache;
    public boolean showProgress;

    public KProgressHUD progressHud;
    public UpdateNotifier notifier;

    public UpdateChecker(Context context) {
        this.context = context;
    }

    public final void checkVersion(Context context, boolean forceUpdate, boolean connectIfFailed) {
        int currentVersionCode = d_2.a();
        String pkgName = context.getPackageName();

        Gps180App.Companion.getInstance().getComponent().getApi()
                .checkUpdate(pkgName, currentVersionCode, forceUpdate, !connectIfFailed)
                .g(RxUtil.applySchedulers())
                .k(this::dismissProgress)
                .D(result -> {
                    if (result == null) {
                        if (showProgress) {
                            Toast.makeText(this.context, "没有新版本", Toast.LENGTH_SHORT).show();
                        }
                        onDismissed();
                        return;
                    }
                    if (currentVersionCode < result.getVersionCode()) {
                        if (updateMode == 2) {
                            onDismissed();
                        } else if (updateMode == 1) {//提示更新
                            showUpdateDialog(result);
                        }
                    }
                }, error -> {
                    if (showProgress) {
                        if (error instanceof ApiException) {
                            ApiException exception = (ApiException) error;
                            if (exception.code == 200 && !TextUtils.isEmpty(exception.msg)) {
                                Toast.makeText(context, exception.msg, Toast.LENGTH_SHORT).show();
                            }
                        }
                        ErrorProcessor.process(this.context, error);
                    }
                    onDismissed();
                });
    }

    public final void onDismissed() {
    }

    public final void dismissProgress() {
        if (progressHud != null) {
            progressHud.n();
        }
    }

    public final void applyProgress(Progress progress) {
        long current = progress.g;
        long total = progress.h_3;
        if (progressHud != null) {
            progressHud.A((int) current);
            progressHud.D((int) total);
        }
    }

    public final void showUpdateDialog(AppUpdateInfo update) {
        String content = "新版本:" + update.getVersionName() + "\n版本内容:\n" + update.getModifyInfo() + "\n";

        CommonDialog dialog = new CommonDialog(context);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setTitleText("发现更新");
        dialog.setSubtitleText(content);
        dialog.setNegativeButton("取消", (dlgIf, which) -> {
            dlgIf.dismiss();
            onDismissed();

            int forceUpdate = update.getForceUpdate();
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

    public final void startCheck() {
        if (showProgress) {
            progressHud = KProgressHUD.m(context);
            progressHud.E(KProgressHUD.Style.RING);
            progressHud.t(2);
            progressHud.w(0.5f);
            progressHud.z("获取新版本中...");
            progressHud.v(false);
            progressHud.G();
        }
        checkVersion(context, forceCheck, skipCache);
    }
    
    public final void downloadAndInstall(AppUpdateInfo update) {
        String downloadDir = PathManager.getDownloadDir() + "/";
        String fileName = update.getPackageName() + "_" + update.getVersionCode() + ".apk";

        //本地有相同版本的安装包
        File fileApp = new File(downloadDir, fileName);
        if (fileApp.exists() && ApkInstaller.installIfMatch(context, fileApp, update.getMd5())) {
            int forceUpdate = update.getForceUpdate();
            if (forceUpdate == 1) {
                //强制更新时关闭当前页面
                ((Activity) context).finish();
            }
            return;
        }

        pendingUpdate = update;

        progressHud = KProgressHUD.m(context);
        progressHud.E(KProgressHUD.Style.BAR_DETERMINATE);
        progressHud.t(2);
        progressHud.w(0.5f);
        progressHud.z("下载新版本中...");
        progressHud.v(false);
        progressHud.G();

        Request download = a.a(update.getDownUrl());
        download.y(this);
        ((GetRequest) download).d(new c(downloadDir, fileName) {

            @Override
            public void b(h.s.b.h.a<File> response) {
                super.b(response);

                dismissProgress();
                onDismissed();
                Toast.makeText(context, "获取错误", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void c(h.s.b.h.a<File> response) {
                dismissProgress();

                onDismissed();

                File file = response.a();
                if (!file.exists()) {
                    notifier.notifyDownloaded(null);
                    return;
                }

                notifier.notifyDownloaded(file);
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
            public void e(Progress progress) {
                applyProgress(progress);
            }
        });
    }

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
