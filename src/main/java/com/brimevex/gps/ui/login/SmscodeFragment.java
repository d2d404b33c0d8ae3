/*
 * Gets a verification code for the phone number passed in the arguments and logs the user in with
 * it. The smsMode flag picks the route: when true, SMSSDK sends and checks the code and reports
 * back through an EventHandler registered once in onActivityCreated; when false, userApi sends the
 * code and userManager checks it. Both routes end in the same branch: a user with a non-empty
 * password gets a LoginEvent and the host activity is finished, otherwise the screen navigates to
 * password setup. onCreateView must run before onActivityCreated, because the countdown is built
 * from the view model's button fields, and onDestroy cancels that countdown and unregisters every
 * SMSSDK handler.
 */
package com.brimevex.gps.ui.login;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.navigation.fragment.NavHostFragment;

import com.brimevex.common.bus.EventBus;
import app.util.RxUtil;
import app.util.SmsCountdown;
import app.util.TextUtilsKt;
import app.api.UserApi;
import user.session.UserRepository;
import app.ui.databinding.FragmentSmscodeBinding;
import com.app.core.event.LoginEvent;
import app.ui.base.ToolbarFragment;
import common.binding.command.Callback;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.teredy.whereis.R;
import com.brimevex.gps.api.entity.SmsCodeType;
import com.brimevex.gps.api.entity.UserInfo;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

public final class SmscodeFragment extends ToolbarFragment {
    /**
     * Set in onCreateView; its SmsCodeViewModel holds the hint and button state that the countdown
     * and the send callbacks write to.
     */
    public FragmentSmscodeBinding binding;
    @Inject
    public UserRepository userManager;
    @Inject
    public UserApi userApi;
    /**
     * Comes from the "mobile" argument, or "" when there are no arguments; every send and login
     * call reads it.
     */
    public String phone;
    /**
     * In SMSSDK mode loginWithSmsCode stores the typed code here, because the submit-success event
     * only triggers loginWithDefaultPassword, which reads the code from this field.
     */
    public String smsCode;
    public SmsCountdown smsCodeHandler;
    /**
     * Non-null once the handler is registered and the first code is requested, so a view recreated
     * later does not request another code.
     */
    public EventHandler eventHandler;
    public HashMap viewCache;

    /**
     * True sends and verifies codes through SMSSDK; false goes through userApi and userManager
     * instead.
     */
    public boolean smsMode = true;

    public SmscodeFragment() {
        // Required empty public constructor
    }

    @Override
    public void clearViewCache() {
        HashMap viewCache = this.viewCache;
        if (viewCache != null) {
            viewCache.clear();
        }
    }

    @Override
    public boolean showsBackNavigation() {
        return true;
    }

    @Override
    public void onNavigateBack() {
        // Back goes up one destination in the navigation graph instead of finishing the host
        // activity.
        NavHostFragment.findNavController(this).navigateUp();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setTitleText("");
        toolbar.setBackgroundColor(Color.TRANSPARENT);

        // The countdown only reaches the host activity through a weak reference.
        WeakReference<Activity> activity = new WeakReference<Activity>(getHostActivity());
        SmsCodeViewModel viewModel = this.binding.getViewModel();
        // Rebuilt on every onActivityCreated, including a return from password setup, so it drives
        // the button fields of the newly created view model; nulls are passed if the binding has
        // no view model.
        smsCodeHandler = new SmsCountdown(activity,
                viewModel != null ? viewModel.getButtonEnabled() : null,
                viewModel != null ? viewModel.getButtonText() : null,
                getString(R.string.sms_code_time_str), getString(R.string.sms_code_end_str));
        if (eventHandler != null) {
            // the view is back (e.g. from setting a password): the handler is registered and the code asked for already
            return;
        }

        eventHandler = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {

                Message msg = new Message();
                msg.arg1 = event;
                msg.arg2 = result;
                msg.obj = data;
                Log.d("EventHandler", "EventHandler event=" + event + " , result=" + result + " , data=" + data);

                // 2: text code requested, 8: voice code requested
                if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE || event == SMSSDK.EVENT_GET_VOICE_VERIFICATION_CODE) {

                    // -1: the SDK reports success
                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // UI changes from the SDK callback are posted to the main thread through
                        // the host activity.
                        getHostActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Starts the resend countdown only after the SDK confirms that the
                                // code went out.
                                getSmsCodeHandler().start();
                                getBinding().getViewModel().getHintText().set("我们已向" + TextUtilsKt.maskPhone(getPhone()) + "发送短信验证码");
                                Toast.makeText(getHostActivity(), "已发送短信验证码", Toast.LENGTH_SHORT).show();
                            }
                        });

                    } else if (data instanceof Throwable) {
                        // A failure's message is parsed as JSON and its "detail" field is toasted,
                        // so {"detail":"x"} shows x and a missing field shows "". A message that
                        // is not JSON throws, gets caught below and is only printed, so no toast
                        // appears.
                        String msg1 = ((Throwable) data).getMessage();
                        JSONObject object = null; //将json字符串转成json对象
                        try {
                            object = new JSONObject(msg1);
                            final String detail = object.optString("detail");//获取服务器返回的错误信息
                            getHostActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getHostActivity(), detail, Toast.LENGTH_SHORT).show();
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                } else if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    // 3: code submitted for verification

                    if (result == SMSSDK.RESULT_COMPLETE) {
                        // 提交成功
                        loginWithDefaultPassword(getPhone());
                    } else {
                        // A failed submission is reported the same way as a failed request: the
                        // JSON "detail" is toasted and any parse error is only printed.
                        if (data instanceof Throwable) {
                            String msg1 = ((Throwable) data).getMessage();
                            JSONObject object = null; //将json字符串转成json对象
                            try {
                                object = new JSONObject(msg1);
                                final String detail = object.optString("detail");//获取服务器返回的错误信息
                                getHostActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(getHostActivity(), detail, Toast.LENGTH_SHORT).show();
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        }

                    }

                }
            }
        };
        // The handler is registered before the first code is requested, so the result event of
        // that request reaches it.
        SMSSDK.registerEventHandler(eventHandler);
        if (smsMode) {
            // The first code is requested as soon as the screen opens; later codes come from the
            // view model's sendCommand.
            SMSSDK.getVerificationCode("86", phone);
        } else {
            sendSmsCode(phone);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before any use of userManager or userApi.
        getAppComponent().inject(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            phone = bundle.getString("mobile", "");
        } else {
            phone = "";
        }
    }


    /**
     * Server route for sending a code: requests a login-type code for the phone and applies the
     * schedulers from RxUtil. doFinally dismisses the progress HUD on both success and error, and
     * failures go to SendCodeErrorConsumer; the subscription is kept through addDisposable.
     */
    public final void sendSmsCode(final String phone) {
        addDisposable(userApi.sendSms(phone, SmsCodeType.login.name())
                .compose(RxUtil.applySchedulers())
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        getDialogManager().dismissProgressHud();
                    }
                })
                .subscribe(new Consumer<Boolean>() {

                    @Override
                    public final void accept(Boolean it) {
                        // The emitted Boolean is not checked, so any success emission counts as a
                        // sent code.
                        SmscodeFragment.this.getSmsCodeHandler().start();
                        SmsCodeViewModel viewModel = SmscodeFragment.this.getBinding().getViewModel();
                        if (viewModel != null) {
                            ObservableField<String> hintText = viewModel.getHintText();
                            if (hintText != null) {
                                // Uses the phone parameter captured by this callback, not the
                                // field.
                                hintText.set("我们已向" + TextUtilsKt.maskPhone(phone) + "发送短信验证码");
                            }

                        }
                        Toast.makeText(SmscodeFragment.this.getHostActivity(), "已发送短信验证码", Toast.LENGTH_SHORT).show();
                    }
                }, SendCodeErrorConsumer.INSTANCE));
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; the fragment returns the root itself.
        this.binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_smscode, container, false);
        FragmentSmscodeBinding smscodeBinding = this.binding;
        // A fresh view model per view, which is why onActivityCreated rebuilds the countdown
        // against it.
        smscodeBinding.setViewModel(
                new SmsCodeViewModel());
        // The input reports each change along with a completeness flag; only a complete code
        // starts a login, and partial input is ignored.
        this.binding.smsCodeInput.setListener(
                new Function2<String, Boolean, Unit>() {
                    @Override
                    public Unit invoke(String code, Boolean complete) {
                        onCodeComplete(code, complete);
                        return Unit.INSTANCE;
                    }

                    public void onCodeComplete(@NonNull String code, boolean complete) {
                        if (complete) {
                            loginWithSmsCode(getPhone(), code);
                        }
                    }

                });

        return this.binding.getRoot();
    }

    @Override
    public void onDestroy() {
        // Assumes onActivityCreated has already built the countdown.
        smsCodeHandler.cancel();
        // Removes every SMSSDK handler, not only this fragment's.
        SMSSDK.unregisterAllEventHandler();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    public final boolean isSmsMode() {
        return smsMode;
    }

    public final SmsCountdown getSmsCodeHandler() {
        return this.smsCodeHandler;
    }

    public final FragmentSmscodeBinding getBinding() {
        return this.binding;
    }

    public final String getPhone() {
        return this.phone;
    }


    /**
     * In SMSSDK mode this only submits the code; the outcome arrives later as a submit event in
     * the handler, which on success calls loginWithDefaultPassword. Otherwise userManager checks
     * the code directly, and errors go to VerifyCodeErrorConsumer.
     */
    public final void loginWithSmsCode(String mobile, String code) {

        if (smsMode) {
            smsCode = code;
            SMSSDK.submitVerificationCode("86", mobile, code);

        } else {
            addDisposable(this.userManager.loginWithSmsCode(mobile, code)
                    .doFinally(new Action() {
                        @Override
                        public final void run() {
                            getDialogManager().dismissProgressHud();
                        }
                    })
                    .subscribe(new Consumer<UserInfo>() {
                        @Override
                        public final void accept(UserInfo info) {
                            // A non-empty password marks an account that is already set up; for
                            // example a password "" has length 0 and leads to password setup
                            // instead of finishing.
                            boolean registed = info.getUser().getPassword().length() > 0;
                            if (registed) {
                                EventBus.getDefault().post(new LoginEvent());
                                Toast.makeText(getHostActivity(), "登录成功！", Toast.LENGTH_SHORT).show();
                                // Finishing the host activity closes the whole login flow after
                                // LoginEvent is posted.
                                getHostActivity().finish();
                            } else {
                                // On return from this destination the view is recreated, but
                                // onActivityCreated stops early because eventHandler is already
                                // set.
                                NavHostFragment.findNavController(SmscodeFragment.this).navigate(R.id.setPwdFragment);
                            }
                        }
                    }, VerifyCodeErrorConsumer.INSTANCE));
        }
    }

    /**
     * Runs after SMSSDK has accepted the code: logs in to the repository with the code stored in
     * smsCode, using the same branching as loginWithSmsCode, and sends errors to
     * LoginErrorConsumer.
     */
    public final void loginWithDefaultPassword(String mobile) {
        addDisposable(this.userManager.loginWithSmsCode(mobile, smsCode)
                .doFinally(new Action() {
                    @Override
                    public final void run() {
                        getDialogManager().dismissProgressHud();
                    }
                })
                .subscribe(new Consumer<UserInfo>() {
                    @Override
                    public final void accept(UserInfo info) {
                        boolean registed = info.getUser().getPassword().length() > 0;
                        if (registed) {
                            EventBus.getDefault().post(new LoginEvent());
                            Toast.makeText(getHostActivity(), "登录成功！", Toast.LENGTH_SHORT).show();
                            getHostActivity().finish();
                        } else {
                            NavHostFragment.findNavController(SmscodeFragment.this).navigate(R.id.setPwdFragment);
                        }
                    }
                }, LoginErrorConsumer.INSTANCE));
    }

    /**
     * An inner class, so its command can read the fragment's smsMode and phone and call
     * sendSmsCode; the countdown writes buttonText and buttonEnabled.
     */
    public final class SmsCodeViewModel {
        public ObservableField<String> hintText = new ObservableField<String>();
        public ObservableField<CharSequence> buttonText = new ObservableField<CharSequence>(
                "发送短信验证码");
        public ObservableBoolean buttonEnabled = new ObservableBoolean(true);
        /**
         * The resend button follows the same routing as the automatic first request in
         * onActivityCreated.
         */
        public final Callback<Unit> sendCommand =
                new Callback<Unit>(new common.binding.command.Action() {
                    @Override
                    public final void call() {
                        if (isSmsMode()) {
                            SMSSDK.getVerificationCode("86", getPhone());
                        } else {
                            sendSmsCode(getPhone());
                        }

                    }
                });

        public final Callback<Unit> getSendCommand() {
            return sendCommand;
        }

        public final ObservableField<CharSequence> getButtonText() {
            return buttonText;
        }

        public final ObservableField<String> getHintText() {
            return hintText;
        }

        public final ObservableBoolean getButtonEnabled() {
            return buttonEnabled;
        }
    }

}
