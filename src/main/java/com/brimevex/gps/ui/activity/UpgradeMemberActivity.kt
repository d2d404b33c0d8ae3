/*
 * Shows the membership upgrade screen: it lists purchasable goods in a three-column grid, tracks
 * which one is selected, and opens the payment route with that item's amount and id. The inner
 * ViewModel backs the page and owns the item list, while each ItemViewModel writes its selection
 * back into the activity's mAmount and mGoodsId fields. Those fields are the state that payCommand
 * reads. When a RefreshUserEvent arrives, the user info is reloaded and the badge, background and
 * status text are redrawn.
 */
package com.brimevex.gps.ui.activity

import android.os.Bundle
import android.os.Handler
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.brimevex.gps.ui.actmap.model.GoodsInfo
import com.teredy.whereis.R
import com.brimevex.common.bus.EventBus
import app.util.RxUtil
import com.app.base.util.stripZeroDecimal
import app.api.AppConfigApi
import app.api.PayApi
import com.brimevex.gps.api.util.ErrorHandler
import app.user.session.MemCacheInfo
import app.ui.databinding.ActivityUpgradeMemberBinding
import user.session.UserRepository
import com.app.main.event.PaySuccessEvent as RefreshUserEvent
import app.ui.base.ToolbarActivity
import common.binding.command.Action as BindingAction
import common.binding.command.Callback as BindingCommand
import com.widget.ui.decoration.GridSpacingItemDecoration
import app.util.DisplayUtils as DensityUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer
import javax.inject.Inject
import me.tatarka.bindingcollectionadapter2.collections.MergeObservableList
import me.tatarka.bindingcollectionadapter2.itembindings.OnItemBindClass

@Route(path = "/upgrade/member")
class UpgradeMemberActivity : ToolbarActivity() {

    lateinit var binding: ActivityUpgradeMemberBinding

    @Inject
    lateinit var appConfigApi: AppConfigApi

    @Inject
    lateinit var payApi: PayApi

    @Inject
    lateinit var memCacheInfo: MemCacheInfo

    @Inject
    lateinit var userManager: UserRepository

    /**
     * Both fields stay unset until bindGoods runs, so payCommand checks mGoodsId before reading
     * them.
     */
    lateinit var mAmount: String
    lateinit var mGoodsId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
                DataBindingUtil.setContentView(this, R.layout.activity_upgrade_member)

        // Injection must come before ViewModel() is built, because that constructor reads
        // memCacheInfo for memberFlag and statusText.
        appComponent!!.inject(this)
        binding.viewModel = ViewModel()

        setTitleText("会员")

        setupRecyclerView()

        binding.memberLayout.setBackgroundResource(if (memCacheInfo.isVip) R.drawable.img_pro else R.drawable.img_normal)

        // Refresh the membership state shortly after the event arrives
        addDisposable(EventBus.getDefault().toObservable(RefreshUserEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // The event is observed on the main thread, so this Handler posts to the main
                    // looper and refreshUserInfo runs there 2000 ms later.
                    Handler().postDelayed({
                        refreshUserInfo()
                    }, 2000)
                })

    }

    override fun showsBackNavigation() = true

    fun setupRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(this, 3)
        // Sets up three columns with 8 dp spacing converted to pixels for this device.
        binding.recyclerView.addItemDecoration(GridSpacingItemDecoration(3, DensityUtil.dp2px(this, 8.0f), false))
        loadGoods()
    }

    fun loadGoods() {
        // The loading dialog is dismissed in doFinally, so it closes on success and on error
        // alike.
        dialogHelper!!.showLoading()
        addDisposable(payApi.listGoods(1, 20, "", "")
                .compose(RxUtil.applySchedulers())
                .doFinally { dialogHelper!!.dismissProgressHud() }
                .subscribe({
                    // An empty list binds nothing, which leaves mGoodsId unset and the pay button
                    // inert.
                    if (it.list.isNotEmpty()) {
                        binding.viewModel?.bindGoods(it.list)
                    }
                }, GoodsLoadErrorHandler))
    }

    /**
     * The cast holds because items merges only goodsItems, which contains only ItemViewModel
     * instances.
     */
    fun clearSelections() {
        (0 until (binding.viewModel?.items?.size ?: 0)).forEach {
            (binding.viewModel?.items?.get(it) as ItemViewModel).selectedFlag.set(false)
        }
    }

    inner class ViewModel {
        var memberFlag = ObservableBoolean(memCacheInfo.isVip)
        var priceText = ObservableField<String>()
        var statusText = ObservableField<String>(currentStatusText())
        private val goodsItems = ObservableArrayList<ItemViewModel>()

        // The literal 1 is the item layout's binding variable id
        val itemBinding: OnItemBindClass<Any> =
                OnItemBindClass<Any>().apply { map(ItemViewModel::class.java, 1, R.layout.item_upgrade_member) }

        /**
         * The adapter reads items, so changes to goodsItems reach the grid through the merged
         * list.
         */
        val items: MergeObservableList<Any> = MergeObservableList<Any>().apply { insertList(goodsItems) }

        val payCommand = BindingCommand<Unit>(BindingAction {
            if (!::mGoodsId.isInitialized) return@BindingAction // no goods loaded yet
            ARouter.getInstance().build("/vip/pay")
                    .withString("amount", mAmount)
                    .withString("orderId", "")
                    .withString("goodsId", mGoodsId)
                    .navigation()
        })

        fun currentStatusText(): String {
            if (memCacheInfo.isVip) {
                return "有效期至 ${memCacheInfo.expireDate}"
            }
            return "您未开通PRO"
        }

        /**
         * Each call appends to goodsItems rather than replacing it, and info must be non-empty
         * with a non-null amount on its first element.
         */
        fun bindGoods(info: List<GoodsInfo>) {
            // The first item is flagged before it is wrapped, so its ItemViewModel starts with
            // selectedFlag true and matches the price and ids set below.
            info[0].isSelected = true
            goodsItems.addAll(info.map {
                ItemViewModel(it)
            })
            // The amount is divided by 100.0, so an amount of 1990 becomes 19.9 before
            // stripZeroDecimal formats it into the label.
            priceText.set("购${(info[0].amount!! / 100.0).stripZeroDecimal()}元会员套餐")
            mAmount = "${(info[0].amount!! / 100.0).stripZeroDecimal()}"
            mGoodsId = info[0].id.toString()
        }
    }

    inner class ItemViewModel(val goodsInfo: GoodsInfo) {
        val nameText = ObservableField<String>(goodsInfo.goodsDetail)
        val priceText =
                ObservableField<String>((goodsInfo.amount!! / 100).stripZeroDecimal().toString())
        val descriptionText = ObservableField<String>(goodsInfo.goodsSubject ?: "")
        var selectedFlag = ObservableBoolean(goodsInfo.isSelected)
        val clickCommand = BindingCommand<Unit>(BindingAction {
            // Inside apply the receiver is the page ViewModel, so this priceText is the page label
            // and not this item's own field.
            binding.viewModel?.apply {
                priceText.set("购${(goodsInfo.amount!! / 100.0).stripZeroDecimal()}元会员套餐")
            }
            mAmount = "${(goodsInfo.amount!! / 100.0).stripZeroDecimal()}"
            mGoodsId = goodsInfo.id!!
            // All flags are cleared first and then this one is set, so exactly one item ends up
            // shown as selected.
            clearSelections()
            selectedFlag.set(true)
        })
    }

    /**
     * Updates memberFlag, the background and the status text from the refreshed cache, choosing
     * the same pair of drawables as onCreate.
     */
    fun refreshUserInfo() {
        addDisposable(userManager.refreshUserInfo()
                .compose(RxUtil.applySchedulers())
                .doFinally { this.dialogHelper!!.dismissProgressHud() }
                .subscribe({
                    binding.viewModel?.memberFlag?.set(memCacheInfo.isVip)
                    if (memCacheInfo.isVip) {
                        binding.memberLayout.setBackgroundResource(R.drawable.img_pro)
                        binding.viewModel?.statusText?.set("有效期至 ${memCacheInfo.expireDate}")
                    } else {
                        binding.memberLayout.setBackgroundResource(R.drawable.img_normal)
                        binding.viewModel?.statusText?.set("您未开通Pro")
                    }
                }, UserLoadErrorHandler))
    }

    /**
     * Hands errors from the user refresh to ErrorHandler.
     */
    object UserLoadErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            ErrorHandler.handle(error)
        }
    }

    /**
     * Hands errors from the goods request to ErrorHandler, keeping them apart from the
     * user-refresh errors.
     */
    object GoodsLoadErrorHandler : Consumer<Throwable> {
        override fun accept(error: Throwable) {
            ErrorHandler.handle(error)
        }
    }
}
