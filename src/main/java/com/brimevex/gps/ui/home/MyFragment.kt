/*
 * Runs the "my account" screen. It binds a MenuViewModel to the layout and sends menu taps to
 * routes, dialogs or the image picker. A picked image is uploaded, set as the avatar, and written
 * into the user cache. onCreate must inject before onCreateView builds the binding.
 * onActivityCreated then refreshes the bound user state and keeps it current by subscribing to
 * login, logout and user-info events. Network calls show a loading dialog that doFinally
 * dismisses, and their failures go to the small ErrorHandler-backed consumer objects.
 */
package com.brimevex.gps.ui.home

import android.content.ComponentName
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.alibaba.android.arouter.launcher.ARouter
import com.brimevex.common.bus.EventBus
import app.util.RxUtil
import app.util.maskPhone
import app.api.AppConfigApi
import app.api.UserApi
import com.brimevex.gps.api.util.MultiPartUtil
import user.session.UserRepository
import app.ui.databinding.FragmentMyBinding as MyFragmentBinding
import com.app.core.event.LoginEvent
import com.app.core.event.LogoutEvent
import com.app.core.event.UserInfoChangedEvent as UserInfoUpdateEvent
import app.ui.base.BaseActivity
import app.ui.base.BaseFragment
import com.teredy.whereis.R
import com.blankj.utilcode.util.UriUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import javax.inject.Inject
import okhttp3.MultipartBody

class MyFragment : BaseFragment() {
    /**
     * Set in onCreateView. Its fragmentInfo model is read by click handling, event subscriptions
     * and the avatar result.
     */
    lateinit var binding: MyFragmentBinding

    @Inject
    lateinit var userManager: UserRepository
    @Inject
    lateinit var userApi: UserApi
    @Inject
    lateinit var infoApi: AppConfigApi

    /**
     * Ties the img_photo picker launch in onClick to the check in onActivityResult. The value only
     * has to match between those two calls.
     */
    private val pickRequestCode: Int = 17
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A null intent skips the upload entirely.
        if (requestCode == pickRequestCode && intent != null) {
            val uri = intent.data as Uri
            // The content Uri is turned into a File so it can be sent as a multipart "file" part.
            val file = UriUtils.uri2File(uri)

            dialogManager!!.showLoading()
            // Filled inside flatMap so the success branch can use the uploaded URL. If the upload
            // fails, subscribe's success lambda never runs, so the empty value is never applied.
            var avatarUrl = ""
            addDisposable(
                userApi.uploadOssFile(
                    MultipartBody.Part.createFormData(
                        "file",
                        file.name,
                        MultiPartUtil.fileToRequestBody(file)
                    )
                ).flatMap { url ->
                    avatarUrl = url
                    // The second request runs only after the upload emits a URL. Its Boolean
                    // result decides the toast below. The schedulers applied next cover both
                    // requests.
                    userApi.updateAvatar(url)
                }.compose(RxUtil.applySchedulers())
                    .doFinally { dialogManager!!.dismissProgressHud() }
                    .subscribe({ success ->
                        val msg = if (success) {
                            // Updates the bound avatar field so the image view refreshes without
                            // reloading the user.
                            binding.fragmentInfo?.avatar?.set(avatarUrl)
                            // Keeps the in-memory and saved user info in step with the new avatar
                            // URL. This is skipped when nothing is cached.
                            val info = userManager.memCacheInfo.userInfo
                            if (info != null) {
                                info.user.avatarUrl = avatarUrl
                                userManager.memCacheInfo.userInfo = info
                                userManager.saveUserInfo(info)
                            }
                            "更新头像成功"
                        } else {
                            "更新头像失败，请稍后重试"
                        }
                        // Shows either the success text or the retry text. Request errors bypass
                        // this and go to UpdateErrorHandler.
                        Toast.makeText(hostActivity, msg, Toast.LENGTH_SHORT).show()
                    }, UpdateErrorHandler)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onCreateView and onActivityCreated, which use the injected userManager,
        // userApi and infoApi.
        appComponent!!.inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my, container, false)
        // One MenuViewModel instance both holds the bound state and serves as the click listener
        // for every row below.
        binding.fragmentInfo = MenuViewModel()
        // All rows share one listener. onClick dispatches on the clicked view's id, so a row acts
        // only if its root id appears in the when block.
        binding.menu1.root.setOnClickListener(binding.fragmentInfo)
        binding.menu2.root.setOnClickListener(binding.fragmentInfo)
        binding.menu3.root.setOnClickListener(binding.fragmentInfo)
        binding.menu4.root.setOnClickListener(binding.fragmentInfo)
        binding.menu5.root.setOnClickListener(binding.fragmentInfo)
        binding.menu6.root.setOnClickListener(binding.fragmentInfo)
        binding.menu7.root.setOnClickListener(binding.fragmentInfo)
        binding.menu11.root.setOnClickListener(binding.fragmentInfo)
        binding.menu12.root.setOnClickListener(binding.fragmentInfo)
        binding.menu13.root.setOnClickListener(binding.fragmentInfo)

        // A long press on this row opens the customer-service route. A short press opens the web
        // chat in onClick.
        binding.menu7.root.setOnLongClickListener(CustServiceLongClickListener())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fills the header once from the current cache before any event arrives.
        binding.fragmentInfo?.refreshUserState()
        // Login, logout and user-info events each re-run refreshUserState on the main thread. Each
        // subscription goes into addDisposable.
        addDisposable(EventBus.getDefault().toObservable(UserInfoUpdateEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.fragmentInfo?.refreshUserState() })

        addDisposable(EventBus.getDefault().toObservable(LogoutEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.fragmentInfo?.refreshUserState() })
        addDisposable(EventBus.getDefault().toObservable(LoginEvent::class.java)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.fragmentInfo?.refreshUserState() })
    }



    /**
     * Fetches the app config and passes its wxMp value into the follow dialog. Loading stays
     * visible until the request ends, successfully or not.
     */
    private fun loadWechatAccount() {
        dialogManager!!.showLoading()
        addDisposable(infoApi.appConfig.compose(RxUtil.applySchedulers())
            .doFinally { dialogManager!!.dismissProgressHud() }
            .subscribe({ info -> showFollowWechatDialog(info.wxMp) }, LoadErrorHandler))
    }

    /**
     * Scans the installed packages linearly and returns true at the first name match. It returns
     * false when the list is null or has no match.
     */
    private fun isWeChatInstalled(context: Context): Boolean {
        val packageManager = context.packageManager// 获取packagemanager
        val pinfo = packageManager.getInstalledPackages(0)// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (i in pinfo.indices) {
                if (pinfo[i].packageName.equals("com.tencent.mm"))
                    return true
            }
        }
        return false;
    }

    private fun showLogoutDialog() {
        // The dialog is set up first and shown only at the end. A null listener on the negative
        // button just leaves the dialog to its default handling.
        val dialog = dialogManager!!.showDialog()
        dialog.setTitleText("警告")
        dialog.setSubtitleText("您是否确定退出账号？")
        dialog.setNegativeButton("取消", null)
        dialog.setPositiveButton("确定", DialogInterface.OnClickListener { it, _ ->
            it.dismiss()
            dialogManager!!.showLoading()
            // On success, the posted LogoutEvent also reaches this fragment's own subscription, so
            // refreshUserState resets the header to the logged-out state.
            addDisposable(userManager.logout()
                .doFinally { dialogManager!!.dismissProgressHud() }
                .subscribe({
                    EventBus.getDefault().post(LogoutEvent())
                    Toast.makeText(hostActivity, "退出成功", Toast.LENGTH_SHORT).show()
                }, LogoutErrorHandler))
        })
        dialog.show()
    }

    private fun showFollowWechatDialog(wxMp: String) {
        val dialog = dialogManager!!.showDialog()
        dialog.setTitleText("提示")
        // wx_tip is a format string, and wxMp fills its placeholder.
        val content = String.format(resources.getString(R.string.wx_tip), wxMp)
        dialog.setSubtitleText(content)
        dialog.setNegativeButton("考虑一下", null)
        dialog.setPositiveButton("去关注", DialogInterface.OnClickListener { it, _ ->
            it.dismiss()
            // If the package is found, its launcher activity is started through an explicit
            // component as a new task. Otherwise a toast asks the user to install it.
            if (isWeChatInstalled(hostActivity!!)) {
                val intent = Intent()
                val cmp =
                    ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
                intent.setAction(Intent.ACTION_MAIN)
                intent.addCategory(Intent.CATEGORY_LAUNCHER)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.setComponent(cmp)
                startActivity(intent)
            } else {
                Toast.makeText(hostActivity, "请先安装微信", Toast.LENGTH_SHORT).show()
            }
        })
        dialog.show()
    }

    /**
     * Declared inner so it can reach userManager, the dialogs and startActivityForResult. Its
     * observable fields are what the layout binds to.
     */
    inner class MenuViewModel : View.OnClickListener {
        var userName = ObservableField<String>()
        var avatar = ObservableField<String>()
        /**
         * Starts with the same text that refreshUserState sets for a logged-out user.
         */
        var loginText = ObservableField("登录/注册")
        var userType = ObservableField<String>()
        var vipFlag = ObservableBoolean()
        var loggedInFlag = ObservableBoolean()
        var vipIcon = ObservableInt(R.drawable.img_vip_me)
        /**
         * Fixed title and icon pairs for the menu rows. Which row binds which item is decided by
         * the layout.
         */
        var returnMoneyItem = MenuItem2("下就返记录", R.drawable.icon_return_money_me)
        var wechatItem = MenuItem2("微信服务号", R.drawable.icon_wechat_me)
        var compensateItem = MenuItem2("拒就赔记录", R.drawable.icon_compensate_me)
        var cooperationItem = MenuItem2("商务合作", R.drawable.icon_cooperation_me)
        var faqItem = MenuItem2("常见问题", R.drawable.icon_faq_me)
        var passwordItem = MenuItem2("密码设置", R.drawable.icon_password_me)
        var serviceItem = MenuItem2("在线客服", R.drawable.icon_service_me)
        var aboutUsItem = MenuItem2("关于我们", R.drawable.icon_about_us_me)
        var complaintItem = MenuItem2("投诉热线", R.drawable.icon_complaint_me)
        var quitItem = MenuItem2("退出账号", R.drawable.icon_quit_me)


        override fun onClick(v: View) {
            when (v.id) {
                R.id.tv_name -> {
                    // Tapping the name opens login only when logged out. When logged in, the tap
                    // does nothing.
                    if (!userManager.memCacheInfo.isLoggedIn) {
                        ARouter.getInstance().build("/login/login").navigation()
                    }
                }

                R.id.img_photo -> {
                    // Opens the image picker on external images. The chosen Uri comes back to
                    // onActivityResult under pickRequestCode.
                    val intent =
                        Intent(Intent.ACTION_PICK, null)
                    intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*"
                    )
                    startActivityForResult(intent, pickRequestCode)
                }

                // Rows 1, 3, 5 and 12 only show the upgrading toast. The cast requires the host to
                // be a BaseActivity.
                R.id.menu_1 -> {
                    (hostActivity as BaseActivity).showUpgradingToast()
                }

                R.id.menu_12 -> {
                    (hostActivity as BaseActivity).showUpgradingToast()
                }

                R.id.menu_2 -> {
                    loadWechatAccount()
                }
                R.id.menu_3 -> {
                    (hostActivity as BaseActivity).showUpgradingToast()
                }

                R.id.menu_4 -> {
                    ARouter.getInstance().build("/my/cooperation").navigation()
                }

                R.id.menu_5 -> {
                    (hostActivity as BaseActivity).showUpgradingToast()
                }

                R.id.menu_6 -> {
                    ARouter.getInstance().build("/my/reset_pwd").navigation()
                }

                    R.id.menu_7 -> {
                        // Opens the web route with the chat page passed as the "url" extra.
                        ARouter.getInstance().build("/supply/web").withString("url","https://ykf-webchat.7moor.com/wapchat.html?accessId=YOUR_ACCESS_ID&fromUrl=appUser&urlTitle=app").navigation()
                }

                R.id.menu_11 -> {
                    ARouter.getInstance().build("/my/about").navigation()
                }

                R.id.menu_13 -> {
                    // Logout needs a confirmation, and the request only runs from the dialog's
                    // positive button.
                    showLogoutDialog()
                }

                R.id.card_income -> {
                    // The income screen receives its title as an extra.
                    ARouter.getInstance().build("/my/income")
                        .withString("title", "我的收益")
                        .navigation()
                }

                R.id.img_vip -> {
                    ARouter.getInstance().build("/vip/vip_rights")
                        .navigation()
                }

            }
        }

        /**
         * Rebuilds header state from memCacheInfo. For a logged-in VIP: loggedInFlag and vipFlag
         * become true, loginText becomes the masked phone, and vipIcon becomes img_vip_me_dredge.
         * A null phone is masked as an empty string. A logged-out user gets both flags false and
         * the default login text. userName, avatar and vipIcon keep their earlier values in that
         * case.
         */
        fun refreshUserState() {
            if (userManager.memCacheInfo.isLoggedIn) {
                loggedInFlag.set(true)
                loginText.set(maskPhone(userManager.memCacheInfo.phone ?: ""))
                userName.set(userManager.memCacheInfo.displayName)
                val iconRes: Int
                if (userManager.memCacheInfo.isVip) {
                    vipFlag.set(true)
                    userType.set("VIP用户")
                    iconRes = R.drawable.img_vip_me_dredge
                } else {
                    vipFlag.set(false)
                    userType.set("普通用户")
                    iconRes = R.drawable.img_vip_me
                }
                vipIcon.set(iconRes)
            } else {
                loggedInFlag.set(false)
                vipFlag.set(false)
                loginText.set("登录/注册")
                userType.set("")
            }
        }
    }

    /**
     * Wraps a row's title and icon in observable fields so the layout can bind them. The
     * constructor arguments only seed the initial values.
     */
    class MenuItem2(name: String, iconRes: Int) {
        var title = ObservableField(name)
        var iconRes = ObservableInt(iconRes)
    }
}
