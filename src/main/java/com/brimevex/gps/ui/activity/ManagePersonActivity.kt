/*
 * Lists the user's devices with their product names and per-device actions. onCreate wires the
 * binding and injection, subscribes to DeviceListChangedEvent, then loads owned products into
 * productNames; only when that succeeds does the device load run and fill
 * DeviceListViewModel.items with DeviceItem rows. Each row exposes commands to open the map,
 * rename, pick an avatar image or delete. Delete and avatar upload post DeviceListChangedEvent,
 * which this screen's own subscription turns into a reload without the loading dialog. selectImei
 * carries the chosen device from imageCommand through a possible recreation to onActivityResult.
 */
package com.brimevex.gps.ui.activity

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableField
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.brimevex.common.bus.EventBus
import app.util.RxUtil
import app.api.DeviceApi
import app.api.ProductApi
import com.brimevex.gps.api.util.ErrorHandler
import com.brimevex.gps.api.util.MultiPartUtil
import app.user.session.MemCacheInfo
import app.ui.databinding.ActivityManagePersonBinding
import com.app.core.event.DeviceListChangedEvent
import com.brimevex.gps.ui.actmap.model.Device
import app.ui.base.ToolbarActivity
import com.brimevex.recyclerviewflexibledivider.HorizontalDividerItemDecoration
import com.teredy.whereis.R
import com.alibaba.android.arouter.launcher.ARouter
import common.binding.command.Action
import common.binding.command.Callback
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import java.io.File
import javax.inject.Inject

@Route(path = "/manage/person")
class ManagePersonActivity : ToolbarActivity() {


    /**
     * Set from the "id" extra by the generated syringe during ARouter inject in onCreate; stays
     * null when the extra is missing.
     */
    @JvmField
    @Autowired(name = "id")
    var personId: String? = null

    @JvmField
    @Autowired(name = "name")
    var personName: String? = null

    @Inject
    lateinit var memCacheInfo: MemCacheInfo

    @Inject
    lateinit var productApi: ProductApi

    @Inject
    lateinit var gpsApi: DeviceApi

    lateinit var binding: ActivityManagePersonBinding

    override fun showsBackNavigation(): Boolean {
        return true
    }

    /**
     * Fetches devices and rebuilds the list through the view model; showLoading only decides
     * whether the dialog is shown, while doFinally dismisses the hud after success or error alike.
     */
    private fun loadDevices(showLoading: Boolean) {
        if (showLoading) {
            dialogHelper?.showLoading()
        }
        addDisposable(gpsApi.listDevices("-99")
                .compose(RxUtil.applySchedulers())
                .doFinally {
                    dialogHelper!!.dismissProgressHud()
                }
                .subscribe({ infos ->
                    onDeviceCountLoaded(infos.size)
                    binding.viewModel?.setDevices(infos)
                }, LoadErrorHandler))
    }

    /**
     * Maps product id to deviceDesc; DeviceItem reads it when built, so it must be filled before
     * devices load. A repeated id keeps the last value.
     */
    val productNames = HashMap<String, String>()

    /**
     * Devices are loaded only after this call succeeds, so row labels can find their product
     * names; on error ErrorHandler runs and no device load follows.
     */
    fun loadProductNames() {
        addDisposable(productApi.listOwnedProducts()
                .compose(RxUtil.applySchedulers())
                .subscribe({ infos ->
                    infos.forEach {
                        productNames.put(it.id, it.deviceDesc)
                    }
                    loadDevices(true)
                }, ErrorHandler::handle))
    }

    fun onDeviceCountLoaded(count: Int) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A screen recreated while the picker was open gets back the device it was opened for.
        savedInstanceState?.getString("selectImei")?.let { selectImei = it }
        // The binding and its view model exist before any request can reach binding.viewModel.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_manage_person)
        binding.viewModel = DeviceListViewModel()

        // Dagger injection comes before ARouter injection and before loadProductNames, which needs
        // the injected APIs.
        appComponent!!.inject(this)
        ARouter.getInstance().inject(this)
        setTitleText("设备管理")

        // Any DeviceListChangedEvent, including those posted after delete and avatar upload here,
        // reloads devices without the loading dialog.
        addDisposable(EventBus.getDefault().toObservable(DeviceListChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loadDevices(false)
                }))

        val itemDecoration = HorizontalDividerItemDecoration.Builder(this)
                .colorResId(R.color.ccw_text_color_black_12)
                .sizeResId(R.dimen.divider_08)
                .marginResId(R.dimen.ccw_xwidth_large_padding, R.dimen.ccw_xwidth_large_padding)
                .build()
        binding.recyclerView.addItemDecoration(itemDecoration)
        loadProductNames()
    }

    object AddFriendClick : Action {
        override fun call() {
            ARouter.getInstance().build("/add/friend").navigation()
        }
    }

    /**
     * Inner because it builds DeviceItem rows, which need the outer activity instance.
     */
    inner class DeviceListViewModel {
        val items = ObservableArrayList<ManagePersonActivity.DeviceItem>()

        // DeviceItem is bound to variable id 1 of item_manage_person
        val itemBinding = me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass<Any>()
                .apply {
                    map(ManagePersonActivity.DeviceItem::class.java, 1, R.layout.item_manage_person)
                }

        /**
         * Whatever binds adapterItems sees items through this merged list, so changes to items
         * propagate without rebinding.
         */
        val adapterItems = me.tatarka.bindingcollectionadapter2.collections.MergeObservableList<Any>()
                .apply {
                    insertList(this@DeviceListViewModel.items)
                }

        val clickCommand = Callback<Unit>(AddFriendClick)

        /**
         * Replaces the whole list with clear then addAll, so old rows are dropped rather than
         * merged and an empty input leaves no rows.
         */
        fun setDevices(info: List<Device>) {
            this.items.apply {
                clear()
                addAll(info.map {
                    DeviceItem(it)
                })
            }
        }
    }

    /**
     * Values are captured once at construction; a changed device appears only after setDevices
     * builds new rows.
     */
    inner class DeviceItem(device: Device) {
        val device = device
        val avatar = ObservableField<String>(device.avatar)
        /**
         * For plateNo "A1" and a productId mapped to "Tracker" this reads "A1(Tracker)"; an id
         * absent from productNames is concatenated as the text null.
         */
        val plateText = ObservableField<String>(device.plateNo + "(" + productNames[device.productId] + ")")
        val imei = ObservableField<String>(device.imei)

        val mapCommand = Callback<Unit>(Action {
            ARouter.getInstance().build("/gps/selectcar2map")
                    .withSerializable("device", device)
                    .navigation()
        })

        /**
         * The imei is stored before the picker opens so onActivityResult knows which device the
         * picked image belongs to; the picker is set to single selection with cropping.
         */
        val imageCommand = Callback<Unit>(Action {
            selectImei = device.imei
            ImagePicker.getInstance().setMultiMode(false)
            ImagePicker.getInstance().setCrop(true)
            val intent = Intent(this@ManagePersonActivity, ImageGridActivity::class.java)
            startActivityForResult(intent, requestCode)
        })

        val deleteCommand = Callback<Unit>(Action {
            showDeleteDialog(device)
        })

        val nicknameCommand = Callback<Unit>(Action {
            ARouter.getInstance().build("/modify/nickname")
                    .withString("imei", device.imei)
                    .withString("nickName", device.plateNo)
                    .navigation()
        })
    }

    // request code of the image picker
    private val requestCode = 17

    /**
     * imageCommand assigns this, the saved state keeps it for a recreated screen, and
     * onActivityResult reads it.
     */
    private lateinit var selectImei: String

    /**
     * The isInitialized check skips saving when no picker was ever opened, since reading an unset
     * lateinit would throw.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (::selectImei.isInitialized) {
            outState.putString("selectImei", selectImei)
        }
    }

    /**
     * Cancel just closes the dialog; confirm closes it, shows loading and removes the device by
     * imei, and on success posts DeviceListChangedEvent so the list reloads.
     */
    private fun showDeleteDialog(device: Device) {
        val dialog = dialogHelper!!.showDialog()
        dialog.setTitleText("警告")
        dialog.setSubtitleText("您是否确定删除" + device.plateNo + "？")
        dialog.setNegativeButton("取消", null)
        dialog.setPositiveButton("确定", DialogInterface.OnClickListener { di, _ ->
            di.dismiss()
            dialogHelper!!.showLoading()
            addDisposable(gpsApi.removeDevice(device.imei)
                    .compose(RxUtil.applySchedulers())
                    .doFinally {
                        dialogHelper!!.dismissProgressHud()
                    }
                    .subscribe({
                        EventBus.getDefault().post(DeviceListChangedEvent())
                        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show()
                    }, DeleteErrorHandler))

        })
        dialog.show()
    }

    /**
     * Only the picker's request code with result data leads to an upload; the first picked image
     * is sent with selectImei, and success posts DeviceListChangedEvent to refresh the rows.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == this.requestCode && data != null) {

            // Single-selection mode was set in imageCommand, so only the first item is read.
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            val file = File(images[0].path)

            dialogHelper!!.showLoading()
            addDisposable(gpsApi.uploadAvatar(
                    MultiPartUtil.createTextPart(selectImei),
                    MultiPartUtil.createTextPart(""),
                    MultiPartUtil.fileToRequestBody(file))
                    .compose(RxUtil.applySchedulers())
                    .doFinally {
                        dialogHelper!!.dismissProgressHud()
                    }
                    .subscribe({
                        EventBus.getDefault().post(DeviceListChangedEvent())
                        Toast.makeText(activity, "头像更新成功", Toast.LENGTH_SHORT).show()
                    }, {
                        dialogHelper!!.dismissProgressHud()
                        ErrorHandler.handle(it)
                    }))
        }
    }


    /**
     * Both handlers only forward to ErrorHandler.handle and are passed as the error consumers of
     * subscribe.
     */
    object LoadErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ErrorHandler.handle(t)
        }
    }

    object DeleteErrorHandler : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            ErrorHandler.handle(t)
        }
    }
}
