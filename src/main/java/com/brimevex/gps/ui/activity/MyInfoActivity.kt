/*
 * Shows the signed-in user's profile screen and lets the user change the avatar, open nickname
 * editing, bind or unbind WeChat, copy the official account name and log out. onCreate fills the
 * bound BindingItems from memCacheInfo and then calls getWXInfo, which sets the two binding flags
 * and rewrites the labels through updateBindLabels. Event bus subscriptions close the loops. An
 * auth code event leads to bindUser. Bind and unbind both post WxBindChangedEvent, which triggers
 * getWXInfo again. A picked image is uploaded and then reloadUserInfo refreshes the avatar. A
 * hidden tap counter on mTestView leads, once tapped enough, to a gesture screen and then
 * SessionManager.
 */
package com.brimevex.gps.ui.activity

import android.annotation.TargetApi
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView
import com.teredy.whereis.R
import com.brimevex.gps.ui.test.GestureLoginActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.api.AppConfigApi
import app.api.UserApi
import com.brimevex.gps.api.util.ErrorHandler
import com.brimevex.gps.api.util.MultiPartUtil
import app.user.session.MemCacheInfo
import app.ui.databinding.MyInfoBase
import user.session.UserRepository
import com.app.core.event.AvatarChangedEvent as AvatarUpdatedEvent
import com.app.core.event.LogoutEvent
import com.app.core.event.UserInfoChangedEvent
import api.model.VerificationCode as WxAuthCodeEvent
import lib.gps.app.event.WxBindChangedEvent
import app.ui.base.ToolbarActivity
import login.wechat.WechatLoginHelper
import app.mine.viewmodel.TextState
import com.brimevex.common.bus.EventBus
import lib.gps.common.permission.PermissionCallbacks
import app.util.RxUtil
import lib.gps.common.session.SessionManager
import java.io.File
import javax.inject.Inject

@Route(path = "/my/info")
class MyInfoActivity : ToolbarActivity() {
    /**
     * Set in onCreate before anything reads it. Its BindingItems instance is the only source the
     * layout reads profile text from.
     */
    lateinit var binding: MyInfoBase

    @Inject
    lateinit var appConfigApi: AppConfigApi

    @Inject
    lateinit var memCacheInfo: MemCacheInfo

    @Inject
    lateinit var userManager: UserRepository

    @Inject
    lateinit var userApi: UserApi

    override fun showsBackNavigation(): Boolean {
        return true
    }

    /**
     * Observable holders for the layout. Each TextState gets a starting description, which later
     * code replaces through updateDescription.
     */
    class BindingItems {
        val avatarUrl = ObservableField<String>()
        val nicknameItem = TextState(0, "昵称", "")
        val wxBindItem = TextState(0, "绑定微信", "未绑定")
        val officialAccountItem = TextState(0, "绑定公众号", "示例小站")
    }

    /**
     * Written only by getWXInfo. Read by toggleWxBinding, updateBindLabels and the official
     * account click listener.
     */
    var wxBound = false
    var officialAccountFollowed = false

    /**
     * Casts the response to a map and reads its "data" entry. A non-empty appAppid counts as
     * bound, and a non-empty mpAppid counts as followed. For example, data {appAppid: "x",
     * mpAppid: ""} gives wxBound true and officialAccountFollowed false, so the labels become
     * "解绑定" and "请关注示例小站".
     */
    private fun getWXInfo() {
        val sub = userApi.getWxInfo()
            .compose(RxUtil.applySchedulers<Any>())
            .doFinally { dialogHelper!!.dismissProgressHud() }
            .subscribe({ resp ->
                val data = (resp as Map<String, Any>)["data"]
                if (data != null) {
                    val map = data as Map<String, Any>
                    val appAppid = map["appAppid"] as CharSequence?
                    wxBound = !appAppid.isNullOrEmpty()

                    val mpAppid = map["mpAppid"] as CharSequence?
                    officialAccountFollowed = !mpAppid.isNullOrEmpty()
                } else {
                    // With no data, both flags are cleared so that values from an earlier call
                    // don't keep the old labels.
                    wxBound = false
                    officialAccountFollowed = false
                }
                updateBindLabels()
            }, ErrorHandler::handle)
        addDisposable(sub)
    }

    /**
     * Derives both label texts from the flags alone, so it has to run after the flags are set.
     */
    fun updateBindLabels() {
        if (wxBound) {
            binding.getInfo()?.wxBindItem?.updateDescription("解绑定")
        } else {
            binding.getInfo()?.wxBindItem?.updateDescription("未绑定")
        }
        binding.getInfo()?.officialAccountItem?.updateDescription(
            if (officialAccountFollowed) "已关注公众号" else "请关注示例小站"
        )
    }

    /**
     * The same row does both jobs: when bound it asks to unbind, and otherwise it starts the
     * WeChat authorization.
     */
    private fun toggleWxBinding() {
        if (wxBound) {
            unbindWx()
        } else {
            showBindWxDialog()
        }
    }

    /**
     * Counts taps that come close together. Each tap removes the pending message 1 and posts it
     * again one second later. Any pause longer than a second lets resetHandler set the count back
     * to zero.
     */
    private var tapCount = 0
    private var tipToast: Toast? = null
    private val resetHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            tapCount = 0
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout and its items are set before injection. memCacheInfo is first read at the
        // avatar step, after inject, because reading a lateinit field earlier would throw.
        binding = DataBindingUtil.setContentView<MyInfoBase>(this, R.layout.activity_my_info)
        binding.setInfo(BindingItems())
        appComponent!!.inject(this)
        ARouter.getInstance().inject(this)
        setTitleText("个人信息")

        binding.getInfo()?.avatarUrl?.set(memCacheInfo.avatarUrl)
        binding.getInfo()?.nicknameItem?.updateDescription(memCacheInfo.displayName)

        // Load WeChat binding state
        getWXInfo()

        // Sets up a single selection with a circular crop. The picked file comes back in
        // onActivityResult under imagePickRequestCode.
        binding.mHeaderLayout.setOnClickListener {
            val imagePicker = ImagePicker.getInstance()
            imagePicker.setMultiMode(false)
            imagePicker.setCrop(true)
            imagePicker.setStyle(CropImageView.Style.CIRCLE)
            startActivityForResult(
                Intent(this@MyInfoActivity, ImageGridActivity::class.java),
                imagePickRequestCode
            )
        }
        binding.mNicknameLayout.setOnClickListener {
            ARouter.getInstance().build("/modify/myNickname").navigation()
        }
        binding.mQuitLayout.setOnClickListener {
            showLogoutConfirm()
        }
        // 绑定微信: bind or unbind depending on the current state
        binding.mWxBindLayout.setOnClickListener {
            toggleWxBinding()
        }
        // 绑定公众号: copy the account name while it is not followed yet
        binding.mOfficialAccountLayout.setOnClickListener {
            // Once the account is followed, tapping this row does nothing.
            if (!officialAccountFollowed) {
                copyOfficialAccount()
            }
        }
        binding.mTestView.setOnClickListener {
            onSecretTap()
        }

        // Re-reads the display name from memCacheInfo whenever a UserInfoChangedEvent arrives, so
        // edits made on another screen show up here.
        addDisposable(
            EventBus.getDefault().toObservable(UserInfoChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { s ->
                    binding.getInfo()?.nicknameItem?.updateDescription(memCacheInfo.displayName)
                }
        )
        // Carries the code from the authorization started in showBindWxDialog into bindUser.
        addDisposable(
            EventBus.getDefault().toObservable(WxAuthCodeEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { event -> bindUser(event.code) }
        )
        // bindUser and unbindWx post this event only after success, so the labels are always
        // reloaded from the server rather than guessed locally.
        addDisposable(
            EventBus.getDefault().toObservable(WxBindChangedEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { getWXInfo() }
        )
    }

    /**
     * If the session is already unlocked, it opens at once. Otherwise taps 5 to 7 show a countdown
     * toast ("test 3", "test 2", "test 1"). Tap 8 and any later tap asks for overlay permission
     * and then starts GestureLoginActivity with request code 203. The previous toast is cancelled
     * on every tap so countdowns don't pile up.
     */
    fun onSecretTap() {
        if (SessionManager.getInstance().isUnlocked()) {
            SessionManager.getInstance().open(activity)
            return
        }
        tapCount++
        resetHandler.removeMessages(1)
        resetHandler.sendEmptyMessageDelayed(1, 1000L)

        tipToast?.cancel()
        if (tapCount >= 8) {
            requestOverlayPermission(object : PermissionCallbacks {
                override fun onPermissionsGranted(requestCode: Int, perms: List<String>?) {
                    val intent = Intent(activity, GestureLoginActivity::class.java)
                    startActivityForResult(intent, 203)
                }
            })
        } else if (tapCount >= 5) {
            tipToast = Toast.makeText(activity, "test ${8 - tapCount}", Toast.LENGTH_SHORT)
            tipToast?.show()
        }
    }

    @TargetApi(23)
    fun requestOverlayPermission(callbacks: PermissionCallbacks) {
        val context = activity
        // Below API 23 no overlay permission exists, so the callback runs at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callbacks.onPermissionsGranted(0, null)
            return
        }

        val canDrawOverlays = Settings.canDrawOverlays(context)
        // On this path the callback is never called. After granting in Settings, the user has to
        // reach 8 taps again, since the count resets after a second.
        if (!canDrawOverlays) {
            val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context?.packageName))
            startActivityForResult(intent, 10)
        } else {
            callbacks.onPermissionsGranted(0, null)
        }
    }

    /**
     * Shows a progress HUD that doFinally dismisses on success and on error. On success it posts
     * WxBindChangedEvent, which refreshes the labels through getWXInfo.
     */
    private fun bindUser(wxCode: String) {
        dialogHelper!!.createProgressHud("微信绑定中...").show()
        val sub = userApi.bindWx(wxCode)
            .compose(RxUtil.applySchedulers<Any>())
            .doFinally { dialogHelper!!.dismissProgressHud() }
            .subscribe({
                EventBus.getDefault().post(WxBindChangedEvent())
                Toast.makeText(this@MyInfoActivity, "绑定成功...", Toast.LENGTH_LONG).show()
            }, ErrorHandler::handle)
        addDisposable(sub)
    }

    /**
     * Only starts WeChat authorization. Binding finishes later, when the auth code arrives as a
     * WxAuthCodeEvent.
     */
    fun showBindWxDialog() {
        val dialog = dialogHelper!!.showDialog()
        dialog.setTitleText("提示")
        dialog.setSubtitleText("确定绑定微信?")
        dialog.setPositiveButtonRes(R.string.ok) { dlg, _ ->
            dlg.dismiss()
            val loginHelper = WechatLoginHelper(applicationContext)
            loginHelper.registerApp()
            loginHelper.sendAuthRequest()
        }
        dialog.setNegativeButtonRes(R.string.cancel, null)
        dialog.show()
    }

    /**
     * Asks for confirmation before calling the server. On success it posts the same change event
     * used by bindUser.
     */
    fun unbindWx() {
        val dialog = dialogHelper!!.showDialog()
        dialog.setTitleText("提示")
        dialog.setSubtitleText("确定解除绑定?")
        dialog.setPositiveButtonRes(R.string.ok) { dlg, _ ->
            dlg.dismiss()
            dialogHelper!!.createProgressHud("绑定解除中...").show()
            val sub = userApi.unbindWx()
                .compose(RxUtil.applySchedulers<Any>())
                .doFinally { dialogHelper!!.dismissProgressHud() }
                .subscribe({
                    EventBus.getDefault().post(WxBindChangedEvent())
                    Toast.makeText(this@MyInfoActivity, "绑定解除成功", Toast.LENGTH_SHORT).show()
                }, ErrorHandler::handle)
            addDisposable(sub)
        }
        dialog.setNegativeButtonRes(R.string.cancel, null)
        dialog.show()
    }

    /**
     * On success it dismisses the loading indicator, posts LogoutEvent and closes this screen. On
     * error it dismisses the indicator and passes the error to ErrorHandler.
     */
    fun showLogoutConfirm() {
        val dialog = dialogHelper!!.showDialog()
        dialog.setTitleText("警告")
        dialog.setSubtitleText("您是否确定退出账号？")
        dialog.setNegativeButton("取消", null)
        dialog.setPositiveButton("确定") { d, _ ->
            d.dismiss()
            dialogHelper!!.showLoading()
            val subscription = userManager.logout()
                .subscribe({
                    dialogHelper!!.dismissProgressHud()
                    EventBus.getDefault().post(LogoutEvent())
                    Toast.makeText(activity, "退出成功", Toast.LENGTH_SHORT).show()
                    finish()
                }, { err ->
                    dialogHelper!!.dismissProgressHud()
                    ErrorHandler.handle(err)
                })
            addDisposable(subscription)
        }
        dialog.show()
    }


    /**
     * A property set when the object is built, so the header click listener can use it even though
     * it is declared later.
     */
    private val imagePickRequestCode = 9001

    /**
     * Any exception is swallowed. If the clipboard service is null, nothing is copied and no toast
     * appears.
     */
    private fun copyOfficialAccount() {
        try {
            val cm = applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            if (cm != null) {
                val clip = ClipData.newPlainText("Label", "示例小站")
                cm.setPrimaryClip(clip)
                Toast.makeText(this, "公众号已复制到粘贴板，请在微信中直接粘贴搜索 示例小站", Toast.LENGTH_LONG).show()
            }
        } catch (e: Exception) {
            // clipboard unavailable, silently ignore
        }
    }

    /**
     * Refreshes the user through userManager, then reads the avatar URL back from memCacheInfo.
     * This is how the new avatar reaches the screen after an upload.
     */
    fun reloadUserInfo() {
        dialogHelper!!.showLoading()
        val subscription = userManager.refreshUserInfo()
            .compose(RxUtil.applySchedulers<Any>())
            .doFinally { dialogHelper!!.dismissProgressHud() }
            .subscribe({
                binding.getInfo()?.avatarUrl?.set(memCacheInfo.avatarUrl)
            }, { ErrorHandler.handle(it) })
        addDisposable(subscription)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == imagePickRequestCode && data != null) {
            // Multi mode is off, so the first item is the only selected image.
            val images = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
            val file = File(images[0].path)
            dialogHelper!!.showLoading()
            val body = MultiPartUtil.fileToRequestBody(file)
            val sub = userApi.uploadAvatar(body)
                .compose(RxUtil.applySchedulers<Any>())
                .doFinally { dialogHelper!!.dismissProgressHud() }
                .subscribe({
                    EventBus.getDefault().post(AvatarUpdatedEvent())
                    // The upload response isn't read directly. The avatar is shown again by
                    // fetching the user anew.
                    reloadUserInfo()
                    Toast.makeText(activity, "头像更新成功", Toast.LENGTH_SHORT).show()
                }, {
                    dialogHelper!!.dismissProgressHud()
                    ErrorHandler.handle(it)
                })
            addDisposable(sub)
        } else if (requestCode == 203 && resultCode == RESULT_OK) {
            try {    SessionManager.getInstance().open(this)   } catch (e: Exception) {  e.printStackTrace()  }
        }
    }
}
