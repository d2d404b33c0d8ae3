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
import h.j.a.f.q_2
import h.j.c.x
import h.k.a.e_2
import h.k.a.j.d.d.b
import h.v.b.b.c
import io.github.inflationx.calligraphy3.CalligraphyConfig
import io.github.inflationx.calligraphy3.CalligraphyInterceptor
import io.github.inflationx.viewpump.ViewPump

class Gps180App : BaseApplication() {
    var tag: String = ""
        private set
    private var database: AppDb? = null
    private var component: AppComponent? = null

    override fun onCreate() {
        super.onCreate()
        instance = this
        initOnMainProcess()

        val cb: c.f_2 = InitCallback()
        c.B(applicationContext, cb)

        try {
            NeedInit.InitInrix(this)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        h.z.b.a.b(this, "", null, 1, null)
        // 集成保活机制
        initKeepLive()
        x.d(q_2())
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        f.s.a.l(this)
    }

    private fun initOnMainProcess() {
        h.b.a.a.b.a.d(instance)
        // Only init when the current process name can be found
        if(getProcessName(this) != null) {
            initLogger()
            initImagePicker()
            CoreInitializer.init(this)

            val viewPumpBuilder = ViewPump.b.a()
            viewPumpBuilder.a(
                CalligraphyInterceptor(
                    CalligraphyConfig.Builder()
                        .setFontAttrId(R.attr.fontPath)
                        .build()
                )
            )
            ViewPump.b.b(viewPumpBuilder.b())
        }
    }
    fun getComponent(): AppComponent? {
        if (component == null) {
            initComponent()
        }
        return component
    }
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

    fun getDatabase(context: Context?): AppDb? {
        if (database == null) {
            val builder = Room.databaseBuilder(
                context!!, AppDb::class.java,
                "sendposition"
            )
            builder.c()
            builder.a()
            builder.d()
            database = builder.b()
        }
        return database
    }
  internal class InitCallback : c.f_2 {
        override fun a(arg0: Boolean) {
            e_2.c("app", " onViewInitFinished is $arg0")
        }

        override fun b() {}
    }

    private fun initImagePicker() {
        val imagePicker = ImagePicker.l()
        imagePicker.I(GlideImageLoader()) //设置图片加载器
        imagePicker.O(true)
        imagePicker.C(false)
        imagePicker.M(true)
        imagePicker.P(CropImageView.Style.CIRCLE) //裁剪样式：圆形
        imagePicker.G(800)
        imagePicker.F(800)
        imagePicker.K(1000)
        imagePicker.L(1000)
        imagePicker.M(true)
    }

    private fun initLogger() {
        val configBuilder = h.k.a.a.a_2()
        configBuilder.t("RENTD_TAG")
        configBuilder.s()
        configBuilder.r(Int.MAX_VALUE)
        val config = configBuilder.p()

        // 设置FilePrinter
        val filePrinterBuilder = h.k.a.j.d.a.b(PathManager.logDir)
        filePrinterBuilder.b(b())
        e_2.f(config, h.k.a.j.a(), filePrinterBuilder.a())
    }

    private val TAG: String
        private get() = tag

    fun initKeepLive() {
        //APP保活的相关配置
        val foregroundNotification = ForegroundNotification(
            getString(R.string.notification_title),
            getString(R.string.notification_tip),
            R.drawable.logo,
            object : h.l.a.b.a {
                override fun a(context: Context?, intent: Intent?) {
                    //定义前台服务的通知点击事件
                    intent!!.setClass(
                        applicationContext,
                        Cars2MapActivity::class.java
                    ) //点击后重新启动
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })

        KeepLive.b(
            this,
            KeepLive.RunMode.ENERGY,
            foregroundNotification,
            object : h.l.a.b.b {

                override fun a() {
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

    private fun initComponent() {
        val builder = DaggerAppComponent.builder()
        builder.dataModule(DataModule())
        builder.appModule(AppModule(this))
        component = builder.build()
    }

    companion object {
        @JvmStatic
        var instance: Gps180App? = null
            private set
    }
}
