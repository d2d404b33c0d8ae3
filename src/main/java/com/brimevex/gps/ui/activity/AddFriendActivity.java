/*
 * Lets the user find someone by phone number and invite them, or go to the add-device flow. Each
 * edit of the phone box drives the lookup. A trimmed entry of exactly eleven characters is
 * validated as a mobile number. A longer-than-three entry is matched against the contacts. Both
 * paths end in checkFriend, which calls showFriendInfo to store friendPhone and friendStatus. A
 * later click on the action label reads that pair and either sends an in-app invite (status 1) or
 * shares a link through WeChat (status 4). The contact picker returns through onActivityResult,
 * which writes the number back into the box and so re-enters the same text-change path.
 */
package com.brimevex.gps.ui.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.teredy.whereis.R;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.PermissionRequest;

import javax.inject.Inject;

import app.api.DeviceApi;
import app.api.UserApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.user.session.MemCacheInfo;
import app.ui.base.ToolbarActivity;
import permission.RationaleHandler;
import app.util.RxUtil;
import app.dialog.CommonDialog;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;

@Route(
    path = "/add/friend"
)
public class AddFriendActivity extends ToolbarActivity implements View.OnClickListener {
    public EditText phoneNumberInput;
    public LinearLayout friendInfoBox;
    public TextView friendPhoneText;
    public TextView addTypeText;
    public Button contactListButton;
    public LinearLayout viewBox;
    public LinearLayout wechatItem;
    /**
     * Only showFriendInfo writes this field, and the action-label click reads it to decide what to
     * send.
     */
    public String friendPhone;
    /**
     * Stays 0 until the first showFriendInfo. Status 0, like status 2 after an invite, matches
     * neither branch of the action-label click.
     */
    public int friendStatus;
    public LinearLayout wireLayout;
    public LinearLayout wirelessLayout;
    public LinearLayout otherLayout;
    public LinearLayout watchLayout;
    public LinearLayout wireless2Layout;
    /**
     * Stays null until registerWxApp runs on the first share. While it is null, sendWechatWebpage
     * sends nothing.
     */
    public IWXAPI wxApi;
    @Inject
    public MemCacheInfo userManager;
    @Inject
    public DeviceApi friendService;
    @Inject
    public UserApi friendApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_add_friend);
        // Injection runs before the views and listeners are set up, so userManager and the APIs
        // exist before any callback can use them.
        this.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        this.initViews();
        this.bindListeners();
        this.setTitleText("添加设备");
        // Asks for contact access as soon as the screen opens. The granted handler is empty
        // because the text watcher checks hasPermissions again on each edit before it searches
        // contacts.
        PermissionRequest request = AndPermission.with(this).runtime().permission(new String[]{"android.permission.READ_CONTACTS"});
        request.onGranted((permissions) -> {
        });
        request.onDenied((permissions) -> {
            // Only a permanent denial shows the settings dialog. An ordinary denial is silent, and
            // contact search is then skipped.
            if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                this.showAlwaysDeniedDialog(this, permissions);
            }

        });
        request.rationale(new RationaleHandler());
        request.start();
    }

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    /**
     * Must run after initViews, because it dereferences every view field. All the clickable views
     * share the single onClick switch.
     */
    public final void bindListeners() {
        this.contactListButton.setOnClickListener(this);
        this.viewBox.setOnClickListener(this);
        this.wechatItem.setOnClickListener(this);
        this.addTypeText.setOnClickListener(this);
        this.wireLayout.setOnClickListener(this);
        this.wirelessLayout.setOnClickListener(this);
        this.wireless2Layout.setOnClickListener(this);
        this.otherLayout.setOnClickListener(this);
        this.watchLayout.setOnClickListener(this);
        this.phoneNumberInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phoneNumber = s.toString().trim();
                // Exactly 11 characters counts as a complete number. A failing number only shows a
                // toast and leaves the info box as it was.
                if (phoneNumber.length() == 11) {
                    if (RegexUtils.isMobileExact(phoneNumber)) {
                        AddFriendActivity.this.checkFriend(phoneNumber);
                    } else {
                        ToastUtils.showShort("请输入正确的手机号");
                    }
                } else if (phoneNumber.length() > 3 && AndPermission.hasPermissions(AddFriendActivity.this, "android.permission.READ_CONTACTS")) {
                    // Look up a contact whose number contains the typed digits
                    try {
                        String result = AddFriendActivity.this.queryContactPhone(phoneNumber);
                        if (!TextUtils.isEmpty(result)) {
                            // A stored match such as "+86 138 0013 8000" becomes "13800138000"
                            // before the lookup. The return keeps the info box from being hidden
                            // below.
                            AddFriendActivity.this.checkFriend(AddFriendActivity.this.normalizePhone(result));
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // Reached when no contact matched or the query threw. Hides any earlier
                    // result.
                    AddFriendActivity.this.friendInfoBox.setVisibility(View.GONE);
                } else {
                    // Covers 1 to 3 characters, or longer partial input when contact permission is
                    // missing.
                    AddFriendActivity.this.friendInfoBox.setVisibility(View.GONE);
                }

            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    public final void initViews() {
        this.phoneNumberInput = (EditText)this.findViewById(R.id.et_phone_number);
        this.viewBox = (LinearLayout)this.findViewById(R.id.ll_view_box);
        this.contactListButton = (Button)this.findViewById(R.id.btn_contact_list);
        this.wechatItem = (LinearLayout)this.findViewById(R.id.ll_wechat_item);
        this.friendInfoBox = (LinearLayout)this.findViewById(R.id.ll_friend_info_box);
        this.friendPhoneText = (TextView)this.findViewById(R.id.tv_friend_phone_num);
        this.addTypeText = (TextView)this.findViewById(R.id.tv_add_friend_type);
        this.wireLayout = (LinearLayout)this.findViewById(R.id.gps_wire_layout);
        this.wirelessLayout = (LinearLayout)this.findViewById(R.id.gps_wireless_layout);
        this.wireless2Layout = (LinearLayout)this.findViewById(R.id.gps_wireless2_layout);
        this.watchLayout = (LinearLayout)this.findViewById(R.id.watch_layout);
        this.otherLayout = (LinearLayout)this.findViewById(R.id.gps_other_layout);
    }

    public final void registerWxApp() {
        if (this.wxApi == null) {
            // Created once and then reused. The application context keeps the API from holding on
            // to this activity.
            this.wxApi = WXAPIFactory.createWXAPI(this.getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
            this.wxApi.registerApp("YOUR_WECHAT_APP_ID");
        }

    }

    /**
     * When logged out, the row shows status 4 with no network call. When logged in, findUser
     * decides: a non-null body gives status 1 (in-app invite), and a null body gives status 4
     * (WeChat invite). Errors go to ErrorHandler and leave the box unchanged.
     */
    public final void checkFriend(String phone) {
        if (!this.userManager.isLoggedIn()) {
            this.showFriendInfo(phone, 4, "立即查看");
        } else {
            this.addDisposable(this.friendApi.findUser(phone).compose(RxUtil.applySchedulers()).subscribe((result) -> {
                if (result.body() != null) {
                    this.showFriendInfo(phone, 1, "发送邀请");
                } else {
                    this.showFriendInfo(phone, 4, "微信邀请");
                }

            }, ErrorHandler::handle));
        }
    }

    public final String queryContactPhone(String phone) {
        ContentResolver resolver = this.getContentResolver();
        String[] projection = new String[]{"display_name", "data1"};
        // The wildcards on both sides match the typed digits anywhere in a stored number. Typing
        // "8000" matches "13800138000". Only the first row is used, and with no sort order the
        // provider decides which row comes first.
        Cursor phoneCursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, "data1 like ?", new String[]{"%" + phone + "%"}, (String)null);
        String phoneNumber = null;
        if (phoneCursor.moveToNext()) {
            phoneCursor.getString(phoneCursor.getColumnIndex("display_name"));
            phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
        }

        phoneCursor.close();
        return phoneNumber;
    }

    /**
     * Returns "" when the row has no number or the query fails. The caller treats "" as empty and
     * shows a toast.
     */
    public final String readContactPhone(Uri data) {
        String phoneNumber = "";

        try {
            String projection = "display_name";
            String phoneNumberType = "data1";
            String[] projections = new String[]{projection, phoneNumberType};
            // The picker returns the URI of one phone row, so no selection is needed.
            // Try-with-resources closes the cursor on every path.
            try (Cursor cursor = this.getContentResolver().query(data, projections, (String)null, (String[])null, (String)null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    cursor.getString(cursor.getColumnIndex(projection));
                    phoneNumber = cursor.getString(cursor.getColumnIndex(phoneNumberType));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return phoneNumber;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 100 is the request code of the contact picker
        if (requestCode == 100 && data != null) {
            // A cancelled pick normally brings null data, which the check above skips.
            String phoneNumber = this.readContactPhone(data.getData());
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtils.showLong("手机号不能为空");
                return;
            }

            phoneNumber = this.normalizePhone(phoneNumber);
            if (RegexUtils.isMobileExact(phoneNumber)) {
                // setText fires the TextWatcher, so a valid 11-digit number is looked up through
                // checkFriend with no extra call. setSelection puts the cursor at the end.
                this.phoneNumberInput.setText(phoneNumber);
                this.phoneNumberInput.setSelection(phoneNumber.length());
            } else {
                ToastUtils.showLong("手机号格式错误");
                // Clearing the text also goes through the watcher. At length 0 the watcher hides
                // the info box.
                this.phoneNumberInput.setText((CharSequence)null);
            }
        }

        // Called for every request code, so results this method does not handle still reach the
        // base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Removes spaces and the +86 / 0086 country prefix. */
    public final String normalizePhone(String phone) {
        // Spaces go first, so spaced forms like "+86 " are caught too. Only a leading prefix is
        // removed, so digits such as 0086 inside the number stay.
        return phone.replace(" ", "").replaceFirst("^(\\+86|0086)", "");
    }

    /**
     * Appends the server-issued code to the invite page address. It then sends the page as a
     * WeChat chat card, titled as a friend invite, with the app logo as thumbnail.
     */
    public final void shareInviteLink(String code) {
        String url = "https://gps.example/share/#/?code=" + code;
        this.sendWechatWebpage("邀请您成为好友", url, "下载Ta在哪儿APP，实时查看我的位置，守护彼此安全", BitmapFactory.decodeResource(this.getResources(), R.drawable.logo), SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Statuses 1 and 4 can be acted on and share one label color. Any other status, such as 2
     * after an invite is sent, gets the other color.
     */
    public final void showFriendInfo(String friendPhone, int friendStatus, String friendStatusStr) {
        this.friendPhone = friendPhone;
        this.friendStatus = friendStatus;
        this.friendInfoBox.setVisibility(View.VISIBLE);
        this.friendPhoneText.setText(friendPhone);
        this.addTypeText.setText(friendStatusStr);
        if (friendStatus == 1 || friendStatus == 4) {
            this.addTypeText.setTextColor(-10395677);
        } else {
            this.addTypeText.setTextColor(-6710887);
        }

    }

    /**
     * On success the row switches to status 2, which the action-label click ignores, so the same
     * number cannot be invited twice from this row. A confirmation dialog then tells the user the
     * other person must accept the invite from their messages. On error the status stays 1, so the
     * user can retry.
     */
    public final void sendFriendInvite(String friendPhone) {
        this.addDisposable(this.friendService.inviteFriend(friendPhone).compose(RxUtil.applySchedulers()).subscribe((response) -> {
            this.showFriendInfo(friendPhone, 2, "已发送");
            CommonDialog dialog = this.getDialogHelper().showDialog();
            dialog.setTitleText("好友邀请");
            dialog.setSubtitleText("已经发送邀请，请对方在主页面右上角查看消息，进行添加确认。");
            dialog.setPositiveButton("确定", null);
            dialog.show();
        }, ErrorHandler::handle));
    }

    public void sendWechatWebpage(String title, String link, String description, Bitmap bitmap, int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        msg.setThumbImage(bitmap);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction string identifies this request in the response that the SDK delivers
        // later.
        req.transaction = "supplier";
        req.message = msg;
        req.scene = scene;
        // registerWxApp is the only place that sets wxApi, so a call before it sends nothing.
        if (this.wxApi != null) {
            // The SDK refuses the request when WeChat is not installed.
            if (!this.wxApi.sendReq(req)) ToastUtils.showShort("请先安装微信");
        }

    }

    @Override
    public void onClick(View view) {
        // Every click first hides the soft keyboard, whatever the target.
        KeyboardUtils.hideSoftInput(this);
        switch(view.getId()) {
            case R.id.btn_contact_list:
                // The picker reads contacts, so it opens only after both permissions are granted.
                // It uses request code 100, which onActivityResult checks.
                PermissionRequest request = AndPermission.with(this).runtime().permission(new String[]{"android.permission.READ_PHONE_STATE", "android.permission.READ_CONTACTS"});
                request.onGranted((permissions) -> {
                    Intent intent = new Intent("android.intent.action.PICK");
                    intent.setType("vnd.android.cursor.dir/phone_v2");
                    this.startActivityForResult(intent, 100);
                });
                request.onDenied((permissions) -> {
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) this.showAlwaysDeniedDialog(this, permissions);
                });
                request.rationale(new RationaleHandler());
                request.start();
                return;
            case R.id.gps_other_layout:
                // Adding this kind of device requires login. The wired and wireless rows below do
                // not check login.
                if (!this.ensureLoggedIn()) {
                    return;
                }

                this.friendInfoBox.setVisibility(View.GONE);
                // An empty productId opens the same route as AddGpsCallback.
                ARouter.getInstance().build("/add/gps").withString("productId", "").navigation();
                return;
            case R.id.gps_wire_layout:
                this.friendInfoBox.setVisibility(View.GONE);
                // Each device row passes its own productId value to the shared /add/gps route.
                ARouter.getInstance().build("/add/gps").withString("productId", "200").navigation();
                return;
            case R.id.gps_wireless2_layout:
                this.friendInfoBox.setVisibility(View.GONE);
                ARouter.getInstance().build("/add/gps").withString("productId", "20").navigation();
                return;
            case R.id.gps_wireless_layout:
                this.friendInfoBox.setVisibility(View.GONE);
                ARouter.getInstance().build("/add/gps").withString("productId", "210").navigation();
                return;
            case R.id.ll_wechat_item:
                if (!this.ensureLoggedIn()) {
                    return;
                }

                this.friendInfoBox.setVisibility(View.GONE);
                this.startWechatInvite("wechat");
                return;
            case R.id.tv_add_friend_type:
                if (!this.ensureLoggedIn()) {
                    return;
                }

                // Acts on the status stored by showFriendInfo. Status 2 (already sent) or 0
                // (nothing looked up) does nothing.
                if (this.friendStatus == 1) {
                    this.sendFriendInvite(this.friendPhone);
                } else if (this.friendStatus == 4) {
                    this.startWechatInvite("wechat");
                }

                return;
            case R.id.watch_layout:
                this.friendInfoBox.setVisibility(View.GONE);
                ARouter.getInstance().build("/add/gps").withString("productId", "").navigation();
                return;
            default:
        }
    }

    public final void startWechatInvite(String number) {
        this.shareInviteToWechat();
    }

    public final void shareInviteToWechat() {
        // The server returns a share code first. The WeChat API is registered at this point, so it
        // exists before the card is sent. Exceptions while sharing are caught here and do not
        // reach ErrorHandler.
        this.addDisposable(this.friendService.startShare().compose(RxUtil.applySchedulers()).subscribe((code) -> {
            try {
                this.registerWxApp();
                this.shareInviteLink(code);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }, ErrorHandler::handle));
    }

    /**
     * When the user is not logged in, shows the membership dialog and returns false, and every
     * caller then returns at once.
     */
    public final boolean ensureLoggedIn() {
        if (!this.userManager.isLoggedIn()) {
            this.showMembershipDialog();
            return false;
        } else {
            return true;
        }
    }
}
