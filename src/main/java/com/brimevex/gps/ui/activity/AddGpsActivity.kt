/*
 * Registers a tracking device for the user. It loads the owner's products into a spinner, collects
 * IMEI, plate number and password through a data-bound ViewModel, and sends them through
 * DeviceApi. onCreate sets the binding and ViewModel first, because later callbacks write to the
 * binding. It then injects, and only after that reads the routed productId, which both filters the
 * spinner and picks the purchase tip and submit state. A QR scan started from the ViewModel comes
 * back through onActivityResult to fill the IMEI field. A successful add posts a DeviceAddedEvent
 * and closes the screen.
 */
package com.brimevex.gps.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brimevex.gps.ui.actmap.model.Device
import com.teredy.whereis.R
import app.api.DeviceApi
import app.api.ProductApi
import app.api.model.Product
import com.brimevex.gps.api.util.ErrorHandler
import app.user.session.MemCacheInfo
import com.app.core.event.DeviceInsertEvent as DeviceAddedEvent
import app.ui.base.ToolbarActivity
import app.ui.databinding.ActivityAddGpsBinding
import com.brimevex.common.bus.EventBus as RxBus
import app.util.RxUtil
import common.binding.command.Action
import common.binding.command.Callback
import java.io.File
import javax.inject.Inject

@Route(path = "/add/gps")
class AddGpsActivity : ToolbarActivity() {
    lateinit var binding: ActivityAddGpsBinding

    @Autowired(name = "id")
    @JvmField
    var deviceId: String? = null
    @Autowired(name = "name")
    @JvmField
    var deviceName: String? = null
    /**
     * Filled from the "productId" extra when present. Empty means no product filter. Choosing a
     * spinner item overwrites it with the chosen product's id.
     */
    @Autowired()
    lateinit var productId: String
    @Inject
    lateinit var gpsApi: DeviceApi

    @Inject
    lateinit var memCacheInfo: MemCacheInfo

    @Inject
    lateinit var productApi: ProductApi

    /**
     * Keyed by deviceDesc, so products that share a description keep only the last one fetched.
     * onItemSelected uses it to map a shown title back to its Product.
     */
    var deviceTypeMap: MutableMap<String, Product> = linkedMapOf()

    /**
     * A copy of productId taken once in onCreate. It picks the tip text and the link taobaoAction
     * opens, and later spinner changes do not update it.
     */
    var productType = ""

    /**
     * Holds the form fields and commands bound by the layout. It is inner so its actions can start
     * activities and read productType.
     */
    inner class ViewModel() {
        val imei = ObservableField<String>()
        val plateNo = ObservableField<String>()
        val password = ObservableField<String>()
        val tip = ObservableField<String>()
        val submitEnabled = ObservableBoolean(false)

        val scanAction = Callback<Unit>(Action {
            val intent = QrScanActivity.createStartIntent(this@AddGpsActivity, true)

            // 1000: QR scan request code, handled in onActivityResult
            startActivityForResult(intent, 1000)
        })

        /**
         * Opens a product page for types "200", "210" and "20", or routes to the in-app web page
         * for an empty type. Any other type does nothing.
         */
        val taobaoAction = Callback<Unit>(Action {
            if (productType == "200") { // 200 是有线,210是无线带录音，20是无线
                val mTaoBaoURL: String = "https://item.taobao.com/item.htm?spm=a230r.1.14.1.59052c70a8jmGQ&id=623060397029&ns=1&abbucket=8#detail"
                openTaobaoDetail(mTaoBaoURL)
            } else if (productType == "210") {
                val mTaoBaoURL: String = "https://item.taobao.com/item.htm?spm=a230r.1.14.11.59052c70a8jmGQ&id=623060553167&ns=1&abbucket=8#detail"
                openTaobaoDetail(mTaoBaoURL)
            } else if (productType == "20") {
                val mTaoBaoURL: String = "https://item.taobao.com/item.htm?spm=a230r.1.14.6.59052c70a8jmGQ&id=622756776110&ns=1&abbucket=8#detail"
                openTaobaoDetail(mTaoBaoURL)
            } else if (productType == "") {
                ARouter.getInstance().build("/supply/web")
                    .withString("title", "自有GPS设备转平台方法")
                    .withString("url", "https://gps.example/priv/changeip.html").navigation()
            }
        })

        /**
         * Sends the current field values; addDevice does all validation.
         */
        val submitAction = Callback<Unit>(Action {
            addDevice(imei.get(), plateNo.get(), password.get())
        })
    }

    /**
     * Lists the deviceDesc of each owned product in the spinner, but with a non-empty productId
     * only the product with that id is shown. Every product still goes into deviceTypeMap. For
     * example, with products of ids "200" and "20" and productId "20", the spinner shows one
     * title. Errors go to ErrorHandler, and the progress HUD is dismissed in both cases.
     */
    private fun getOwnerProduct() {
        addDisposable(productApi.listOwnedProducts()
            .compose(RxUtil.applySchedulers())
            .doFinally { dialogHelper!!.dismissProgressHud() }
            .subscribe({ data ->
                // 平台ID,不带平台ID的绕行检查
                val byPlatform = productId.isNotEmpty()
                val titles = ArrayList<String>()
                for (devTypeVo in data) {
                    val title = devTypeVo.deviceDesc // 设备类型
                    if (!byPlatform || productId == devTypeVo.id) {
                        titles.add(title) // 这里是设备标题
                    }
                    deviceTypeMap[devTypeVo.deviceDesc] = devTypeVo
                }

                // 适配器里面也是添加的标题
                val adapter: ArrayAdapter<String> = ArrayAdapter<String>(this@AddGpsActivity,
                    R.layout.item_device_type, titles)
                adapter.setDropDownViewResource(R.layout.item_device_type)
                binding.spinner.setAdapter(adapter)
            }, ErrorHandler::handle)
        )
    }

    override fun showsBackNavigation() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<ActivityAddGpsBinding>(this, R.layout.activity_add_gps)
        binding.viewModel = ViewModel()

        appComponent!!.inject(this)
        // Must run before productId is read below, since reading an unset lateinit property
        // throws.
        ARouter.getInstance().inject(this)

        setTitleText("添加定位设备")
        // Called after routing injection because the filter reads productId.
        getOwnerProduct()

        // 设置Spinner的选择事件监听器
        binding.spinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, view: View?, i: Int, l: Long) {
                val selectedItem: String = arg0?.getItemAtPosition(i).toString()
                if (!selectedItem.isEmpty()) {
                    // Switches productId to the id of the product whose description matches the
                    // chosen title, so addDevice submits the selection.
                    productId = deviceTypeMap[selectedItem]?.id.toString()
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {

            }
        })

        // 200 是有线,210是无线带录音，20是无线
        productType = productId
        // The three purchase types disable submit and an empty type enables it. Any other value
        // leaves submitEnabled at its initial false.
        if (productType == "200") {
            binding.viewModel!!.tip.set("点击这里购买有线设备")
            binding.viewModel!!.submitEnabled.set(false)
        } else if (productType == "210") {
            binding.viewModel!!.tip.set("点击这里购买无线设备(带录音)")
            binding.viewModel!!.submitEnabled.set(false)
        } else if (productType == "20") {
            binding.viewModel!!.tip.set("点击这里购买超长待机无线设备")
            binding.viewModel!!.submitEnabled.set(false)
        } else if (productType == "") {
            binding.viewModel!!.tip.set("自有GPS设备怎么换IP？")
            binding.viewModel!!.submitEnabled.set(true)
        }
    }

    /*
     * 地址：https://item.taobao.com/item.htm?spm=a230r.1.14.1.59052c70a8jmGQ
     */
    private fun openTaobaoDetail(url: String?) {
        val mPackage = "com.taobao.taobao"
        val mCls = "com.taobao.tao.detail.activity.DetailActivity"
        // Launches only when the app is detected; otherwise a toast asks the user to download it.
        if (isAppInstalled(mPackage)) {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            val path = url
            val content_uri = Uri.parse(path)
            intent.data = content_uri
            // Pins the intent to that package and activity, so the URL opens inside that app.
            intent.setClassName(mPackage, mCls)
            startActivity(intent)
        } else {
            Toast.makeText(this, "请下载淘宝app在进行商品的购买!", Toast.LENGTH_SHORT).show()
        }
    }

    private fun isAppInstalled(packageName: String): Boolean {
        // Counts the app as installed when its private data directory path exists.
        return File("/data/data/$packageName").exists()
    }

    /**
     * Checks first that a product is chosen, then that the IMEI is non-empty, showing a toast and
     * returning at the first failure. Plate number and password may be null.
     */
    private fun addDevice(imei: String?, plateNo: String?, password: String?) {
        if (productId.isEmpty()) {
            Toast.makeText(this, "请选择设备类型", Toast.LENGTH_LONG).show()
            return
        }

        if (imei.isNullOrEmpty()) {
            Toast.makeText(this, "请输入设备号", Toast.LENGTH_LONG).show()
            return
        }

        val device = Device()
        device.imei = imei
        device.plateNo = plateNo
        device.productId = productId
        device.password = password

        // The loading dialog is dismissed by doFinally on both success and error.
        dialogHelper!!.showLoading()

        addDisposable(gpsApi.addDevice(device)
            .compose(RxUtil.applySchedulers())
            .doFinally { dialogHelper!!.dismissProgressHud() }
            .subscribe({
                // 发送一个通知
                RxBus.getDefault().post(DeviceAddedEvent())

                Toast.makeText(this, "添加成功", Toast.LENGTH_LONG).show()
                // Closes only on success; on error the screen stays open with its fields intact.
                finish()
            }, {
                ErrorHandler.handle(it)
            })
        )

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // 1000: QR scan request; 112: scan delivered a result
        if (requestCode != 1000) {
            super.onActivityResult(requestCode, resultCode, data)
            return
        }

        // Only result code 112 carries a scan; other results, such as a cancel, are ignored.
        if (resultCode == 112) {
            val imei = data?.getStringExtra("qr_data")
            // A missing "qr_data" extra leaves the IMEI field as it was.
            imei?.let {
                binding.viewModel!!.imei.set(it)
            }
        }
    }
}
