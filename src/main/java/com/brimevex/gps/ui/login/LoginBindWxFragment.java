/*
 * Binds a phone number to a WeChat login. After the code is verified, userManager.loginWithWxPhone
 * is called with the openId and wxToken taken from the fragment arguments, and on success the
 * activity finishes and a LoginEvent is posted. While useSmsVerify is true, codes are requested
 * and verified through SMSSDK, and its callbacks arrive in the EventHandler that is registered in
 * onActivityCreated and unregistered in onDestroy. Otherwise codes come from userApi.sendSms and
 * submitBind logs in directly. A 60-second CountDownTimer in BindClickHandler relabels the bind
 * button after a code is sent.
 */
package com.brimevex.gps.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.navigation.fragment.NavHostFragment;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.teredy.whereis.R;

import com.brimevex.common.bus.EventBus;
import app.util.RxUtil;
import app.api.UserApi;
import com.brimevex.gps.api.util.ErrorHandler;
import app.ui.databinding.LoginBindWxBinding;
import user.session.UserRepository;
import com.app.core.event.LoginEvent;
import app.ui.base.ToolbarFragment;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBindWxFragment extends ToolbarFragment {

   public LoginBindWxBinding binding;
   /**
    * Chooses between the SMSSDK path and the app's own SMS and login path; this code never sets it
    * to false.
    */
   public boolean useSmsVerify = true;
   @Autowired
   public String type;
   @Autowired
   public String pwd;
   /**
    * openId and wxToken are read from the arguments in onCreateView and passed unchanged to
    * loginWithWxPhone.
    */
   public String openId;
   public String wxToken;
   public UserApi userApi;
   public UserRepository userManager;
   /**
    * phone and smsCode hold the last submitted values; bindWithDefaultCode re-reads phone but uses
    * the smsCode that submitBind stored.
    */
   public String phone;
   public String smsCode;
   public EventHandler smsEventHandler;


   public static void callBindWithDefaultCode(LoginBindWxFragment fragment) {
      fragment.bindWithDefaultCode();
   }

   public static void callSubmitBind(LoginBindWxFragment fragment) {
      fragment.submitBind();
   }

   public static void callRequestVerificationCode(LoginBindWxFragment fragment) {
      fragment.requestVerificationCode();
   }

   @Override
   public boolean showsBackNavigation() {
      return true;
   }

   @Override
   public void onNavigateBack() {
      NavHostFragment.findNavController(this).navigateUp();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.setTitleText("绑定手机号");
      // Toasts and the timer start are posted with runOnUiThread, so they run on the main thread
      // whichever thread the SDK calls from.
      EventHandler handler = new EventHandler() {
         @Override
         public void afterEvent(int event, int result, Object data) {
            super.afterEvent(event, result, data);
            Message message = new Message();
            message.arg1 = event;
            message.arg2 = result;
            message.obj = data;
            JSONException exception;
            // A verification result. Success moves on to the login call, whose doFinally dismisses
            // the progress HUD; failure dismisses it here.
            if(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
               if(result == SMSSDK.RESULT_COMPLETE) {
                  // The code has been verified by the SDK
                  LoginBindWxFragment.callBindWithDefaultCode(LoginBindWxFragment.this);
                  return;
               }
               LoginBindWxFragment.this.getDialogManager().dismissProgressHud();

               if(!(data instanceof Throwable)) {
                  return;
               }

               try {
                  // On failure the Throwable's message is parsed as JSON and its detail field is
                  // toasted. If the message is not JSON, the exception is printed and nothing is
                  // shown.
                  String detail = (new JSONObject(((Throwable)data).getMessage())).optString("detail");
                  LoginBindWxFragment.this.getActivity().runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        Toast.makeText(LoginBindWxFragment.this.getActivity(), detail, 0).show();
                     }
                  });
                  return;
               } catch (JSONException e) {
                  exception = e;
               }
            } else {
               // Beyond this point only code requests, by text or by voice, are handled; every
               // other event is ignored.
               if(event != SMSSDK.EVENT_GET_VERIFICATION_CODE && event != SMSSDK.EVENT_GET_VOICE_VERIFICATION_CODE) {
                  return;
               }

               // A successful request starts the 60-second countdown on the bind button.
               if(result == SMSSDK.RESULT_COMPLETE) {
                  LoginBindWxFragment.this.getActivity().runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        LoginBindWxFragment.this.binding.getViewModel().countdownTimer.start();
                        Toast.makeText(LoginBindWxFragment.this.getActivity(), "已发送短信验证码", 0).show();
                     }
                  });
                  return;
               }

               if(!(data instanceof Throwable)) {
                  return;
               }

               try {
                  String detail = (new JSONObject(((Throwable)data).getMessage())).optString("detail");
                  LoginBindWxFragment.this.getActivity().runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                        Toast.makeText(LoginBindWxFragment.this.getActivity(), detail, 0).show();
                     }
                  });
                  return;
               } catch (JSONException e) {
                  exception = e;
               }
            }

            exception.printStackTrace();
         }
      };
      this.smsEventHandler = handler;
      SMSSDK.registerEventHandler(handler);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   /**
    * Injection and argument reads happen here, so openId, wxToken, userApi and userManager are set
    * before any click can reach a handler. getArguments must not be null.
    */
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = (LoginBindWxBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_login_bind_wx, container, false);
      this.binding.setViewModel(new LoginBindWxFragment.BindClickHandler());
      this.getAppComponent().inject(this);
      Bundle arguments = this.getArguments();
      this.openId = arguments.getString("openId");
      this.wxToken = arguments.getString("wxToken");
      ARouter.getInstance().inject(this);
      return this.binding.getRoot();
   }

   /**
    * Cancels the timer so it stops relabelling the button, and unregisters the handler so the SDK
    * stops calling into this fragment.
    */
   @Override
   public void onDestroy() {
      super.onDestroy();
      this.binding.getViewModel().countdownTimer.cancel();
      if(this.smsEventHandler != null) {
         SMSSDK.unregisterEventHandler(this.smsEventHandler);
      }
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
   }

   /**
    * Reads both inputs and rejects an invalid phone, since isValidPhone shows its own toast, and
    * then an empty code. With useSmsVerify set, SMSSDK verifies the code and the flow continues in
    * the handler; otherwise this method logs in directly with the entered code.
    */
   public final void submitBind() {
      this.phone = this.binding.phoneInput.getText().toString();
      this.smsCode = this.binding.codeInput.getText().toString();
      if(this.isValidPhone(this.phone)) {
         if(TextUtils.isEmpty(this.phone)) {
            Toast.makeText(this.getActivity(), "请输入手机号", 1).show();
         } else if(TextUtils.isEmpty(this.smsCode)) {
            Toast.makeText(this.getActivity(), "请输入验证码", 1).show();
         } else if(this.useSmsVerify) {
            this.getDialogManager().createProgressHud("绑定中...").show();
            // The outcome arrives in smsEventHandler as EVENT_SUBMIT_VERIFICATION_CODE, and the
            // progress HUD stays up until that path dismisses it.
            SMSSDK.submitVerificationCode("86", this.phone, this.smsCode);
         } else {
            this.getDialogManager().createProgressHud("绑定中...").show();
            this.addDisposable(this.userManager.loginWithWxPhone(this.openId, this.phone, this.smsCode, this.wxToken).compose(RxUtil.applySchedulers()).doFinally(() -> this.getDialogManager().dismissProgressHud()).subscribe(info -> {
               this.getActivity().finish();
               EventBus.getDefault().post(new LoginEvent());
            }, ErrorHandler::handle));
         }
      }
   }

   /**
    * The number is not validated before the request. On the SMSSDK path the outcome is reported to
    * smsEventHandler rather than returned.
    */
   public final void requestVerificationCode() {
      String phoneNumber = this.binding.phoneInput.getText().toString();
      if(this.useSmsVerify) {
         SMSSDK.getVerificationCode("86", phoneNumber);
      } else {
         this.requestSmsCode(phoneNumber);
      }

   }

   /**
    * Requests a code of type login from userApi, starts the countdown on success and sends errors
    * to ErrorHandler.handle.
    */
   public final void requestSmsCode(String phoneNumber) {
      this.addDisposable(this.userApi.sendSms(phoneNumber, "login").compose(RxUtil.applySchedulers()).doFinally(() -> this.getDialogManager().dismissProgressHud()).subscribe(sent -> {
         this.binding.getViewModel().countdownTimer.start();
         Toast.makeText(this.getActivity(), "短信验证码已发送", 0).show();
      }, ErrorHandler::handle));
   }

   /**
    * Reached after SMSSDK reports the code verified. It re-reads the phone field but sends the
    * smsCode that submitBind stored earlier.
    */
   public final void bindWithDefaultCode() {
      if(this.isValidPhone(this.phone = this.binding.phoneInput.getText().toString())) {
         if(TextUtils.isEmpty(this.phone)) {
            Toast.makeText(this.getActivity(), "请输入手机号", 1).show();
         } else {
            this.addDisposable(this.userManager.loginWithWxPhone(this.openId, this.phone, this.smsCode, this.wxToken).compose(RxUtil.applySchedulers()).doFinally(() -> this.getDialogManager().dismissProgressHud()).subscribe(info -> {
               this.getActivity().finish();
               EventBus.getDefault().post(new LoginEvent());
            }, ErrorHandler::handle));
         }
      }
   }

   /**
    * Accepts exactly 11 digits: one of the listed three-digit prefixes followed by eight digits.
    * Example: 138 followed by eight digits matches, while 11 digits starting 120 do not, and 10
    * digits never match. On a mismatch the toast is shown here, so callers simply stop when this
    * returns false.
    */
   public boolean isValidPhone(String phoneNumber) {
      boolean matches = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15([0-3]|[5-9]))|(166)|(17[0,1,3,5,6,7,8])|(18[0-9])|(19[8|9]))\\d{8}$").matcher((CharSequence)phoneNumber).matches();
      if(!matches) {
         Toast.makeText(this.getActivity(), "请输入正确的手机号", 1).show();
      }

      return matches;
   }

   /**
    * The layout's view model: its click methods call back into the fragment, and countdownTimer
    * runs for 60 seconds, ticking once per second.
    */
   public class BindClickHandler {

      public ObservableField<String> countdownText = new ObservableField<>();
      public CountDownTimer countdownTimer = new CountDownTimer(60000L, 1000L) {
         @Override
         public void onFinish() {
            // When the countdown finishes, the countdown text is cleared and the bind button gets
            // its retry label.
            LoginBindWxFragment.BindClickHandler.this.countdownText.set(null);
            LoginBindWxFragment.this.binding.bindButton.setText("重新获取");
         }

         @Override
         public void onTick(long millisUntilFinished) {
            // Example: with 42,500 ms left the button shows 42 followed by the seconds suffix,
            // because integer division drops the remainder.
            LoginBindWxFragment.this.binding.bindButton.setText(millisUntilFinished / 1000L + "秒");
         }
      };


      public void onSubmitClick(View view) {
         LoginBindWxFragment.callSubmitBind(LoginBindWxFragment.this);
      }

      public void onSendCodeClick(View view) {
         LoginBindWxFragment.callRequestVerificationCode(LoginBindWxFragment.this);
      }
   }
}
