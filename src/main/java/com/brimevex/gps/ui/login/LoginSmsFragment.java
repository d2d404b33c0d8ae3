/*
 * Runs the login screen, which offers three routes that all end the same way. The first is a
 * one-key carrier check through SecVerify, used only when both static flags on Cars2MapActivity
 * are set. The second is a manual phone form that navigates to the SMS-code or password screens.
 * The third is a WeChat code that arrives as a VerificationCode event on the EventBus. A
 * successful login stores the expiry and the token in Prefser, then refreshes the user info,
 * finishes the host activity and posts a LoginEvent. A WeChat account that still needs binding is
 * sent to the bind page, and the page opening is held back until the fragment is resumed.
 */
package com.brimevex.gps.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.secverify.exception.VerifyException;
import com.brimevex.gps.api.entity.UserInfo;
import com.brimevex.gps.ui.actmap.Cars2MapActivity;
import com.teredy.whereis.R;

import com.brimevex.common.bus.EventBus;
import app.util.RxUtil;
import app.api.UserApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.api.model.TokenInfo;
import app.api.model.WxTokenInfo;
import app.di.AppComponent;
import user.session.UserRepository;
import app.ui.databinding.LoginSmsBase;
import com.app.core.event.LoginEvent;
import api.model.VerificationCode;
import app.ui.base.ToolbarFragment;
import login.agreement.AgreementHelper;
import login.wechat.WechatLoginHelper;
import app.mine.viewmodel.AgreementLinks;
import storage.Prefser;
import app.dialog.DialogManager;
import common.binding.command.Callback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

public final class LoginSmsFragment extends ToolbarFragment {
    /**
     * Set in onCreateView; getBinding and every other reader throw if it is read before then.
     */
    public LoginSmsBase binding;
    public HashMap cachedViews;

    @Inject
    public Prefser prefser;

    @Inject
    public UserApi userApi;

    @Inject
    public UserRepository userManager;
    /**
     * Both login paths write the token under this key and the expiry under the next one, so
     * renaming either key changes where the session is stored.
     */
    public final String tokenKey = "token";
    public final String expireKey = "expire";
    /** A bind answer that came while the screen was stopped; onResume opens the bind page with it. */
    public WxTokenInfo pendingBindWx;

    /**
     * Called from onDestroyView; it does nothing when the map was never created.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Throws UninitializedPropertyAccessException instead of returning null when injection has not
     * happened.
     */
    public final Prefser getPrefser() {
        Prefser preferenceStore = this.prefser;
        if (preferenceStore == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefser");
            throw null;
        }
        return preferenceStore;
    }

    public final UserRepository getUserManager() {
        UserRepository userRepository = this.userManager;
        if (userRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userManager");
            throw null;
        }
        return userRepository;
    }

    /**
     * Runs only after a token and expiry have been written, by WxLoginSuccess or MobLoginSuccess.
     * On success the activity is finished; on failure the in-memory session is cleared and the
     * error is reported.
     */
    public final void fetchUserInfo() {
        UserRepository userRepository = this.userManager;
        if (userRepository == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userManager");
            throw null;
        }
        addDisposable(userRepository.refreshUserInfo().compose(RxUtil.applySchedulers()).subscribe(new FetchUserInfoSuccess(this), new FetchUserInfoError(this)));
    }

    /**
     * Throws before any request if there is no DialogManager. Otherwise it shows the progress HUD
     * and calls wxLogin; doFinally dismisses the HUD whether the call succeeds or fails.
     */
    public final void loginWithWxCode(String code) {
        DialogManager dialogManager = getDialogManager();
        if (dialogManager != null) {
            dialogManager.createProgressHud("登录中...").show();
            UserApi userApi = this.userApi;
            if (userApi != null) {
                addDisposable(userApi.wxLogin(code).compose(RxUtil.applySchedulers()).doFinally(new WxLoginFinally(this)).subscribe(new WxLoginSuccess(this), new WxLoginError(this)));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("userApi");
                throw null;
            }
        } else {
            Intrinsics.throwNpe();
            throw null;
        }
    }

    /**
     * Takes the three values from a completed SecVerify result. There is no HUD of its own here:
     * MobLoginSuccess and MobLoginError both dismiss it.
     */
    public final void loginWithOpToken(String opToken, String operator, String token) {
        UserApi userApi = this.userApi;
        if (userApi != null) {
            addDisposable(userApi.mobLogin(opToken, operator, token).compose(RxUtil.applySchedulers()).subscribe(new MobLoginSuccess(this), new MobLoginError(this)));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("userApi");
            throw null;
        }
    }

    /**
     * Either opens the bind page now or stores the answer in pendingBindWx for onResume to replay.
     */
    public final void navigateToBindWx(WxTokenInfo wxTokenInfo) {
        Intrinsics.checkNotNullParameter(wxTokenInfo, "wxInfo");
        // Navigation drops a navigate while the host has saved its state (WXEntryActivity in front)
        if (!isResumed()) {
            // A later deferred answer overwrites an earlier one, so only the most recent reaches
            // the bind page.
            this.pendingBindWx = wxTokenInfo;
            return;
        }
        NavController findNavController = NavHostFragment.findNavController(this);
        Bundle bundle = new Bundle();
        // The keys "openId" and "wxToken" are the argument names the bind page reads, so they must
        // match on both sides.
        bundle.putString("openId", wxTokenInfo.getWxOpenId());
        bundle.putString("wxToken", wxTokenInfo.getWxtoken());
        findNavController.navigate(R.id.action_loginSmsFragment_to_loginBindWxFragment, bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        WxTokenInfo wxTokenInfo = this.pendingBindWx;
        if (wxTokenInfo != null) {
            // The field is cleared before navigating so the same answer cannot be replayed on a
            // later resume.
            this.pendingBindWx = null;
            navigateToBindWx(wxTokenInfo);
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitleText("");
        AppComponent appComponent = getAppComponent();
        if (appComponent != null) {
            // Injection has to come before anything calls getPrefser, getUserManager or userApi;
            // the event subscription below can trigger those.
            appComponent.inject(this);
        }
        // Subscribed in onCreate rather than onCreateView, so codes still reach loginWithWxCode
        // while the view is gone. The subscriber is moved to the main thread because it shows a
        // dialog.
        addDisposable(EventBus.getDefault().toObservable(VerificationCode.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new VerificationCodeReceiver(this)));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Inflated with attachToRoot false; the root is returned at the end.
        ViewDataBinding inflate = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_login_sms, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "DataBindingUtil.inflate(…in_sms, container, false)");
        LoginSmsBase loginSmsBase = (LoginSmsBase) inflate;
        this.binding = loginSmsBase;
        if (loginSmsBase != null) {
            // A new LoginModel is built each time the view is created, and its constructor throws
            // if there is no host activity.
            loginSmsBase.setViewModel(new LoginModel());
            // The one-key path runs only when both flags are true. The form is hidden here and
            // shown again by onFailure or onOtherLogin.
            if (Cars2MapActivity.preVerifyPassed && Cars2MapActivity.onekeyLoginEnabled) {
                LoginSmsBase loginSmsBase2 = this.binding;
                if (loginSmsBase2 != null) {
                    ViewGroup viewGroup2 = loginSmsBase2.mainLayout;
                    Intrinsics.checkNotNullExpressionValue(viewGroup2, "binding.mainLayout");
                    viewGroup2.setVisibility(View.GONE);
                    // The custom views and the UI settings are registered before startSecVerify so
                    // that they are in place when the verification page opens.
                    configureCustomUi();
                    SecVerify.setUiSettings(AgreementHelper.buildUiSettings());
                    SecVerify.setLandUiSettings(null);
                    startSecVerify();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            }
            LoginSmsBase loginSmsBase3 = this.binding;
            if (loginSmsBase3 != null) {
                // The watcher is added on both paths, so the form still validates input after a
                // fallback from one-key login.
                loginSmsBase3.mPhoneInput.addTextChangedListener(new PhoneTextWatcher(this));
                LoginSmsBase loginSmsBase4 = this.binding;
                if (loginSmsBase4 != null) {
                    return loginSmsBase4.getRoot();
                }
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view map is cleared; the binding field keeps its last value.
        clearViewCache();
    }

    /**
     * The success handler for fetchUserInfo.
     */
    public static final class FetchUserInfoSuccess implements Consumer<UserInfo> {
        public final LoginSmsFragment fragment;

        public FetchUserInfoSuccess(LoginSmsFragment loginSmsFragment) {
            this.fragment = loginSmsFragment;
        }

        @Override
        public final void accept(UserInfo userInfo) {
            // finish only schedules the activity's end, so LoginEvent is still posted and
            // delivered after this call.
            this.fragment.requireActivity().finish();
            EventBus.getDefault().post(new LoginEvent());
        }
    }

    /**
     * Clears the in-memory session so a failed profile fetch does not leave the user half logged
     * in, then passes the error to ErrorHandler.
     */
    public static final class FetchUserInfoError implements Consumer<Throwable> {
        public final LoginSmsFragment fragment;

        public FetchUserInfoError(LoginSmsFragment loginSmsFragment) {
            this.fragment = loginSmsFragment;
        }

        @Override
        public final void accept(Throwable th) {
            this.fragment.getUserManager().getMemCacheInfo().clearSession();
            Intrinsics.checkNotNullExpressionValue(th, "it");
            ErrorHandler.handle(th);
        }
    }

    /**
     * The doFinally step of the WeChat login, which runs after either success or error.
     */
    public static final class WxLoginFinally implements Action {
        public final LoginSmsFragment fragment;

        public WxLoginFinally(LoginSmsFragment loginSmsFragment) {
            this.fragment = loginSmsFragment;
        }

        @Override
        public final void run() {
            DialogManager dialogManager = this.fragment.getDialogManager();
            if (dialogManager != null) {
                dialogManager.dismissProgressHud();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Decides between binding and finishing the login. For example, a null or empty token (length
     * 0) goes to navigateToBindWx with the openId and wxToken. Any non-empty token is saved
     * together with its expiry, and then fetchUserInfo runs.
     */
    public static final class WxLoginSuccess implements Consumer<WxTokenInfo> {
        public final LoginSmsFragment fragment;

        public WxLoginSuccess(LoginSmsFragment loginSmsFragment) {
            this.fragment = loginSmsFragment;
        }

        @Override
        public final void accept(WxTokenInfo wxTokenInfo) {
            CharSequence token = wxTokenInfo.getToken();
            // No token yet: the WeChat account still has to be bound
            if (token == null || token.length() == 0) {
                LoginSmsFragment loginSmsFragment = this.fragment;
                Intrinsics.checkNotNullExpressionValue(wxTokenInfo, "it");
                loginSmsFragment.navigateToBindWx(wxTokenInfo);
                return;
            }
            // The expiry is written before the token, and both are written before fetchUserInfo is
            // called.
            this.fragment.getPrefser().put(this.fragment.expireKey, wxTokenInfo.getExpire());
            this.fragment.getPrefser().put(this.fragment.tokenKey, wxTokenInfo.getToken());
            this.fragment.fetchUserInfo();
        }
    }

    /**
     * Reports the failure and dismisses the HUD; WxLoginFinally dismisses it again afterwards.
     */
    public static final class WxLoginError implements Consumer<Throwable> {
        public final LoginSmsFragment fragment;

        public WxLoginError(LoginSmsFragment loginSmsFragment) {
            this.fragment = loginSmsFragment;
        }

        @Override
        public final void accept(Throwable th) {
            Intrinsics.checkNotNullExpressionValue(th, "it");
            ErrorHandler.handle(th);
            DialogManager dialogManager = this.fragment.getDialogManager();
            if (dialogManager != null) {
                dialogManager.dismissProgressHud();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Keeps LoginModel.phoneValid in step with the phone field.
     */
    public static final class PhoneTextWatcher implements TextWatcher {
        public final LoginSmsFragment fragment;

        public PhoneTextWatcher(LoginSmsFragment loginSmsFragment) {
            this.fragment = loginSmsFragment;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            LoginModel loginModel = (LoginModel) this.fragment.getBinding().getViewModel();
            ObservableBoolean phoneValid = loginModel != null ? loginModel.getPhoneValid() : null;
            if (phoneValid != null) {
                // Valid exactly when the length is 11. For example, 10 digits give false and
                // adding one more gives true. A null Editable becomes "null", which has length 4,
                // so it gives false.
                phoneValid.set(String.valueOf(editable).length() == 11);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i2, int i3, int i4) {
        }
    }

    /**
     * Saves the carrier-login token and starts the profile fetch. It dismisses the HUD straight
     * away, without waiting for fetchUserInfo to finish.
     */
    public static final class MobLoginSuccess implements Consumer<TokenInfo> {
        public final LoginSmsFragment fragment;

        public MobLoginSuccess(LoginSmsFragment loginSmsFragment) {
            this.fragment = loginSmsFragment;
        }

        @Override
        public final void accept(TokenInfo tokenInfo) {
            this.fragment.getPrefser().put(this.fragment.expireKey, tokenInfo.getExpire());
            this.fragment.getPrefser().put(this.fragment.tokenKey, tokenInfo.getToken());
            this.fragment.fetchUserInfo();
            DialogManager dialogManager = this.fragment.getDialogManager();
            if (dialogManager != null) {
                dialogManager.dismissProgressHud();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Reports the failure and dismisses the HUD. The activity stays open and the hidden form is
     * not shown again.
     */
    public static final class MobLoginError implements Consumer<Throwable> {
        public final LoginSmsFragment fragment;

        public MobLoginError(LoginSmsFragment loginSmsFragment) {
            this.fragment = loginSmsFragment;
        }

        @Override
        public final void accept(Throwable th) {
            Intrinsics.checkNotNullExpressionValue(th, "it");
            ErrorHandler.handle(th);
            DialogManager dialogManager = this.fragment.getDialogManager();
            if (dialogManager != null) {
                dialogManager.dismissProgressHud();
            } else {
                Intrinsics.throwNpe();
                throw null;
            }
        }
    }

    /**
     * Each event's code starts a new WeChat login with its own HUD and request.
     */
    public static final class VerificationCodeReceiver implements Consumer<VerificationCode> {
        public final LoginSmsFragment fragment;

        public VerificationCodeReceiver(LoginSmsFragment loginSmsFragment) {
            this.fragment = loginSmsFragment;
        }

        @Override
        public final void accept(VerificationCode verificationCode) {
            this.fragment.loginWithWxCode(verificationCode.getCode());
        }
    }

    /**
     * An inner class, so its actions can reach the fragment's navigation and host activity. The
     * layout calls the Callback fields through data binding.
     */
    public final class LoginModel {
        public final AgreementLinks helper;
        public Callback<Unit> smsLoginAction;
        public Callback<Unit> finishAction;
        public ObservableField<String> mobile = new ObservableField<>();
        public final ObservableBoolean phoneValid = new ObservableBoolean(false);
        public final Callback<Unit> pwdLoginAction;
        public Callback<Unit> cancelOAuthAction;

        public LoginModel() {
            // The host activity must already exist, since this runs during onCreateView.
            Activity hostActivity = LoginSmsFragment.this.getHostActivity();
            if (hostActivity == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            // AgreementLinks gets only a weak reference, so it does not keep the activity alive.
            WeakReference weakReference = new WeakReference(hostActivity);
            this.helper = new AgreementLinks(weakReference);
            this.finishAction = new Callback<>(new common.binding.command.Action() {
                @Override
                public final void call() {
                    Activity activityNonNull = LoginSmsFragment.this.getHostActivity();
                    if (activityNonNull == null) {
                        Intrinsics.throwNpe();
                        throw null;
                    }
                    activityNonNull.finish();
                }
            });
            // Closing the OAuth page starts a WeChat auth request through the shared
            // OAuthCloseAction.
            this.cancelOAuthAction = new Callback<>(OAuthCloseAction.INSTANCE);
            this.smsLoginAction = new Callback<>(new common.binding.command.Action() {
                @Override
                public final void call() {
                    NavController navCtrl = NavHostFragment.findNavController(LoginSmsFragment.this);
                    Bundle bundle = new Bundle();
                    // Passes the typed number as "mobile"; this is null if nothing has been
                    // entered.
                    bundle.putString("mobile", mobile.get());
                    navCtrl.navigate(R.id.action_loginSmsFragment_to_smscodeFragment, bundle);
                }
            });
            this.pwdLoginAction = new Callback<>(new common.binding.command.Action() {
                @Override
                public final void call() {
                    NavController navCtrl = NavHostFragment.findNavController(LoginSmsFragment.this);
                    Bundle bundle = new Bundle();
                    // The password screen gets the same "mobile" argument as the SMS screen.
                    bundle.putString("mobile", mobile.get());
                    navCtrl.navigate(R.id.action_loginSmsFragment_to_loginPwdFragment, bundle);
                }
            });
        }

        public final AgreementLinks getHelper() {
            return this.helper;
        }

        public final Callback<Unit> getSmsLoginAction() {
            return this.smsLoginAction;
        }

        public final Callback<Unit> getFinishAction() {
            return this.finishAction;
        }

        public final ObservableField<String> getMobile() {
            return this.mobile;
        }

        public final Callback<Unit> getPwdLoginAction() {
            return this.pwdLoginAction;
        }

        public final Callback<Unit> getCancelOAuthAction() {
            return this.cancelOAuthAction;
        }

        public final ObservableBoolean getPhoneValid() {
            return this.phoneValid;
        }
    }

    /**
     * Shows loading and opens the SecVerify page. Completion hands the three values to
     * loginWithOpToken. A failure, or a choice of another login method, brings back the manual
     * form. A cancel closes the host activity.
     */
    public final void startSecVerify() {
        DialogManager dialogManager = getDialogManager();
        if (dialogManager != null) {
            dialogManager.showLoading();
        }
        SecVerify.verify(new VerifyCallback() {
            @Override
            public void onComplete(VerifyResult data) {
                Intrinsics.checkNotNullParameter(data, "result");
                String token = data.getToken();
                String opToken = data.getOpToken();
                String operator = data.getOperator();
                LoginSmsFragment loginSmsFragment = LoginSmsFragment.this;
                // A missing opToken, operator or token throws here, before loginWithOpToken sends
                // any request.
                Intrinsics.checkNotNullExpressionValue(opToken, "opToken");
                Intrinsics.checkNotNullExpressionValue(operator, "operator");
                Intrinsics.checkNotNullExpressionValue(token, "token");
                loginSmsFragment.loginWithOpToken(opToken, operator, token);
            }

            @Override
            public void onFailure(VerifyException verifyException) {
                DialogManager dialogManager = LoginSmsFragment.this.getDialogManager();
                if (dialogManager != null) {
                    dialogManager.dismissProgressHud();
                }
                // Falls back to the manual form that onCreateView hid.
                ViewGroup viewGroup = LoginSmsFragment.this.getBinding().mainLayout;
                Intrinsics.checkNotNullExpressionValue(viewGroup, "binding.mainLayout");
                viewGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onOtherLogin() {
                DialogManager dialogManager = LoginSmsFragment.this.getDialogManager();
                if (dialogManager != null) {
                    dialogManager.dismissProgressHud();
                }
                ViewGroup viewGroup = LoginSmsFragment.this.getBinding().mainLayout;
                Intrinsics.checkNotNullExpressionValue(viewGroup, "binding.mainLayout");
                viewGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onUserCanceled() {
                DialogManager dialogManager = LoginSmsFragment.this.getDialogManager();
                if (dialogManager != null) {
                    dialogManager.dismissProgressHud();
                }
                // Uses getActivity here, whereas the form's finishAction uses getHostActivity;
                // either way a null activity throws.
                Activity activityNonNull = LoginSmsFragment.this.getActivity();
                if (activityNonNull == null) {
                    Intrinsics.throwNpe();
                    throw null;
                }
                activityNonNull.finish();
            }
        });
    }

    /**
     * The checked accessor that the callbacks and the watcher use.
     */
    public final LoginSmsBase getBinding() {
        LoginSmsBase loginSmsBase = this.binding;
        if (loginSmsBase != null) {
            return loginSmsBase;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    public final void configureCustomUi() {
        // Registers the extra login views on the SecVerify page. Only a click on
        // customized_btn_id_1 is handled, and any other id does nothing.
        CustomUIRegister.addCustomizedUi(AgreementHelper.createOtherLoginViews(getContext()), new CustomViewClickListener() {
            @Override
            public final void onClick(View view) {
                Intrinsics.checkNotNullExpressionValue(view, "view");
                if (view.getId() == R.id.customized_btn_id_1) {
                    DialogManager dialogManager = LoginSmsFragment.this.getDialogManager();
                    if (dialogManager != null) {
                        dialogManager.dismissProgressHud();
                        WechatLoginHelper instance = WechatLoginHelper.getInstance();
                        // Registers the app with WeChat before sending the auth request, then
                        // closes the SecVerify page so the WeChat flow can take over.
                        instance.registerApp();
                        instance.sendAuthRequest();
                        SecVerify.finishOAuthPage();
                        return;
                    }
                    Intrinsics.throwNpe();
                    throw null;
                }
            }
        });
    }
}
