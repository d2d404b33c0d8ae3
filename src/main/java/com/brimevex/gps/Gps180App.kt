/*
 * Sets up app-wide services when the process starts. onCreate stores the singleton instance and
 * registers routes. When the current process name resolves, it also sets up logging, the image
 * picker, core modules and font injection. It then starts the X5 web engine, analytics, the
 * keep-alive foreground mechanism and the call engine. The Dagger component and the Room database
 * are built on first request and reused afterwards, and the keep-alive callback starts the
 * position reporting service whenever it reports the working state.
 */
package com.brimevex.gps

import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.os.Process
import android.util.Log
import androidx.room.Room
import app.modules.common.base.BaseApplication
import app.util.PathManager
import app.modules.core.CoreInitializer
import app.di.AppComponent
import app.di.AppModule
import app.di.DaggerAppComponent
import app.di.DataModule
import app.modules.gps.init.NeedInit
import com.fanjun.keeplive.KeepLive
import com.fanjun.keeplive.config.ForegroundNotification
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.view.CropImageView
import com.brimevex.gps.dao.AppDb
import com.brimevex.gps.imgpick.GlideImageLoader
import com.brimevex.gps.service.PositionReportService
import com.brimevex.gps.ui.actmap.Cars2MapActivity
import com.teredy.whereis.R
import androidx.multidex.MultiDex
import com.alibaba.android.arouter.launcher.ARouter
import com.dds.core.voip.VoipEvent
import com.dds.skywebrtc.SkyEngineKit
import com.elvishew.xlog.LogConfiguration
import com.elvishew.xlog.XLog
import com.elvishew.xlog.printer.AndroidPrinter
import com.elvishew.xlog.printer.file.FilePrinter
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator
import com.fanjun.keeplive.config.ForegroundNotificationClickListener
import com.fanjun.keeplive.config.KeepLiveService
import com.tencent.smtt.sdk.QbSdk
import com.umeng.commonsdk.UMConfigure
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

class Gps180App : BaseApplication() {
    var tag: String = ""
        private set
    private var database: AppDb? = null
    private var component: AppComponent? = null

    /**
     * instance must be assigned before initOnMainProcess, which passes it to ARouter.init.
     */
    override fun onCreate() {
        super.onCreate()
        instance = this
        initOnMainProcess()

        val cb: QbSdk.PreInitCallback = InitCallback()
        QbSdk.initX5Environment(applicationContext, cb)

        // A failure in this initializer is only printed, so start-up continues without it.
        try {
            NeedInit.InitInrix(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        UMConfigure.init(this, "", null, 1, null)
        // 集成保活机制
        initKeepLive()
        SkyEngineKit.init(VoipEvent())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs MultiDex here so classes in secondary dex files can load before onCreate runs.
        MultiDex.install(this)
    }

    private fun initOnMainProcess() {
        // Routes are registered before ARouter is initialized with the instance set in onCreate.
        AppRoutes.register()
        ARouter.init(instance)
        // Only init when the current process name can be found
        if(getProcessName(this) != null) {
            initLogger()
            initImagePicker()
            CoreInitializer.init(this)

            val viewPumpBuilder = ViewPump.builder()
            viewPumpBuilder.addInterceptor(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                )
            )
            ViewPump.init(viewPumpBuilder.build())
        }
    }
    /**
     * Builds the component on the first call and returns that same component on later calls.
     */
    fun getComponent(): AppComponent? {
        if (component == null) {
            initComponent()
        }
        return component
    }
    /**
     * Scans the running processes for the entry whose pid matches this process; returns null when
     * the list is null or no entry matches.
     */
    private fun getProcessName(cxt: Context): String? {
        val pid = Process.myPid()
        val mActivityManager = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val runningAppProcesses = mActivityManager.runningAppProcesses
        if (runningAppProcesses != null) {
            for (appProcess in runningAppProcesses) {
                if (appProcess.pid == pid) {
                    return appProcess.processName
                }
            }
        }
        return null
    }

    /**
     * The database is built once; context is dereferenced with !! only during that first build, so
     * a null context then throws, while later calls ignore the argument.
     */
    fun getDatabase(context: Context?): AppDb? {
        if (database == null) {
            val builder = Room.databaseBuilder(
                context!!, AppDb::class.java,
                "sendposition"
            )
            // Without a migration path, a schema version change drops and recreates the tables,
            // losing stored rows; the next two options permit queries on the main thread and send
            // table invalidations to other processes that open the same database file.
            builder.fallbackToDestructiveMigration()
            builder.allowMainThreadQueries()
            builder.enableMultiInstanceInvalidation()
            database = builder.build()
        }
        return database
    }
  /**
   * Only logs whether the X5 view initialization succeeded; core completion is ignored.
   */
  internal class InitCallback : QbSdk.PreInitCallback {
        override fun onViewInitFinished(arg0: Boolean) {
            XLog.tag("app").i(" onViewInitFinished is $arg0")
        }

        override fun onCoreInitFinished() {}
    }

    private fun initImagePicker() {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader()) //设置图片加载器
        imagePicker.setShowCamera(true)
        imagePicker.setCrop(false)
        imagePicker.setSaveRectangle(true)
        imagePicker.setStyle(CropImageView.Style.CIRCLE) //裁剪样式：圆形
        imagePicker.setFocusWidth(800)
        imagePicker.setFocusHeight(800)
        imagePicker.setOutPutX(1000)
        imagePicker.setOutPutY(1000)
        imagePicker.setSaveRectangle(true)
    }

    private fun initLogger() {
        val configBuilder = LogConfiguration.Builder()
        configBuilder.tag("RENTD_TAG")
        configBuilder.enableThreadInfo()
        configBuilder.logLevel(Int.MAX_VALUE)
        val config = configBuilder.build()

        // 设置FilePrinter
        val filePrinterBuilder = FilePrinter.Builder(PathManager.logDir)
        // Log lines go both to logcat and to files under PathManager.logDir, named by date.
        filePrinterBuilder.fileNameGenerator(DateFileNameGenerator())
        XLog.init(config, AndroidPrinter(), filePrinterBuilder.build())
    }

    /**
     * TAG returns tag, which starts empty and is never reassigned in this class.
     */
    private val TAG: String
        private get() = tag

    fun initKeepLive() {
        //APP保活的相关配置
        val foregroundNotification = ForegroundNotification(
            getString(R.string.notification_title),
            getString(R.string.notification_tip),
            R.drawable.logo,
            object : ForegroundNotificationClickListener {
                // Points the supplied intent at Cars2MapActivity; NEW_TASK is needed to start an
                // activity from a non-activity context.
                override fun foregroundNotificationClick(context: Context?, intent: Intent?) {
                    //定义前台服务的通知点击事件
                    intent!!.setClass(
                        applicationContext,
                        Cars2MapActivity::class.java
                    ) //点击后重新启动
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })

        KeepLive.startWork(
            this,
            KeepLive.RunMode.ENERGY,
            foregroundNotification,
            object : KeepLiveService {

                // Runs each time the library reports the working state; startService on an already
                // running service delivers another start command instead of creating a second
                // instance.
                override fun onWorking() {
                    //工作状态回调
                    Log.d(TAG, "=======onWorking======")
                    val intent = Intent(getApplicationContext(), PositionReportService::class.java)
                    startService(intent)
                }

                override fun onStop() {
                    Log.d(TAG, "=======onStop======")
                }
            })
    }

    /**
     * Both modules are supplied explicitly, with AppModule receiving this application.
     */
    private fun initComponent() {
        val builder = DaggerAppComponent.builder()
        builder.setDataModule(DataModule())
        builder.setAppModule(AppModule(this))
        component = builder.build()
    }

    /**
     * instance stays null until onCreate runs and can only be assigned inside this class.
     */
    companion object {
        @JvmStatic
        var instance: Gps180App? = null
            private set
    }
}
