/*
 * Lets a user reset their password with an SMS code, through an inner view model that the layout
 * binds to and whose two commands drive the flow. The send command uses the account field as the
 * phone number to request a code. On success it starts a countdown that updates the send button's
 * enabled flag and text. The submit command runs the field checks, then sends the code and new
 * password, and success closes the screen. onCreate must run before either command, since it
 * injects the APIs and builds the countdown.
 */
package com.brimevex.gps.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.brimevex.gps.api.entity.SmsCodeType;
import com.teredy.whereis.R;

import common.binding.command.Callback;
import common.binding.command.Action;
import app.api.UserApi;
import app.account.vo.ModifyPwdInfo;
import app.user.session.MemCacheInfo;
import app.ui.databinding.ActivityResetPwdBinding;
import app.ui.base.ToolbarActivity;
import app.util.RxUtil;
import app.util.SmsCountdown;
import app.dialog.DialogManager;

import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.regex.Pattern;

import javax.inject.Inject;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Registered with ARouter under this path, so other screens can open it by path rather than by
 * class.
 */
@Route(path = "/my/reset_pwd")
public final class ResetPwdActivity extends ToolbarActivity {
   /**
    * Both injected fields are filled by the inject call in onCreate and are null before it.
    */
   @Inject
   public MemCacheInfo memCacheInfo;
   @Inject
   public UserApi userApi;
   public ActivityResetPwdBinding binding;
   /**
    * Created at the end of onCreate and cancelled in onDestroy; it is started only after a
    * successful SMS request.
    */
   public SmsCountdown smsCodeHandler;

   /**
    * Checks the form in a fixed order (account, code, new password, password format, confirmation,
    * match) and stops at the first failure, showing one short toast for it and returning false. It
    * returns true only when all six checks pass, and a missing view model or field counts as
    * empty.
    */
   public final boolean validateInput() {
      Activity host;
      String message;
      ResetPwdViewModel accountModel = binding.getViewModel();
      String account = accountModel != null && accountModel.getAccount() != null
              ? accountModel.getAccount().get() : null;
      if (TextUtils.isEmpty(account)) {
         host = activity;
         message = "请输入账号";
      } else {
         ResetPwdViewModel codeModel = binding.getViewModel();
         String code = codeModel != null && codeModel.getCode() != null
                 ? codeModel.getCode().get() : null;
         if (TextUtils.isEmpty(code)) {
            host = activity;
            message = "请输入验证码";
         } else {
            ResetPwdViewModel passwordModel = binding.getViewModel();
            String password = passwordModel != null && passwordModel.getNewPassword() != null
                    ? passwordModel.getNewPassword().get() : null;
            if (TextUtils.isEmpty(password)) {
               host = activity;
               message = "请输入新密码";
            } else {
               // 6 to 16 letters and digits, neither only digits nor only letters
               Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
               // The same field already passed the emptiness check above, so the matcher is never
               // given null here.
               ResetPwdViewModel patternModel = binding.getViewModel();
               String checkedPassword = patternModel != null && patternModel.getNewPassword() != null
                       ? patternModel.getNewPassword().get() : null;
               // For example "abc123" matches, while "123456" fails as digits only, "abcdef" as
               // letters only, "ab12" as too short, and any value with a space or symbol fails the
               // character class.
               if (!pattern.matcher(checkedPassword).matches()) {
                  host = activity;
                  message = "6～16位密码，不能为纯数字或纯字母";
               } else {
                  ResetPwdViewModel confirmModel = binding.getViewModel();
                  String confirm = confirmModel != null && confirmModel.getConfirmPassword() != null
                          ? confirmModel.getConfirmPassword().get() : null;
                  if (TextUtils.isEmpty(confirm)) {
                     host = activity;
                     message = "请再次输入新密码";
                  } else {
                     ResetPwdViewModel newModel = binding.getViewModel();
                     String newPassword = newModel != null && newModel.getNewPassword() != null
                             ? newModel.getNewPassword().get() : null;
                     ResetPwdViewModel repeatModel = binding.getViewModel();
                     String confirmPassword = repeatModel != null && repeatModel.getConfirmPassword() != null
                             ? repeatModel.getConfirmPassword().get() : null;
                     // Objects.equals compares the two strings by content; both are non-empty at
                     // this point, so equality means the same password was typed twice.
                     if (Objects.equals(newPassword, confirmPassword)) {
                        return true;
                     }
                     host = activity;
                     message = "两次密码不一致";
                  }
               }
            }
         }
      }
      // Every failing branch above sets host and message.
      Toast.makeText(host, message, Toast.LENGTH_SHORT).show();
      return false;
   }

   /**
    * Requests a reset code for the given phone. The loading indicator is shown before the call and
    * dismissed in doFinally, so it closes on success and on error alike. Only a success starts the
    * countdown and shows the sent toast.
    */
   public final void requestSmsCode(String phone) {
      DialogManager dialogHelper = this.getDialogHelper();
      dialogHelper.showLoading();
      // The code type is sent as the name of the reset enum constant.
      addDisposable(userApi.sendSms(phone, SmsCodeType.reset.name()).compose(RxUtil.applySchedulers()).doFinally(new io.reactivex.rxjava3.functions.Action() {
         @Override
         public final void run() {
            DialogManager loadingDialog = ResetPwdActivity.this.getDialogHelper();
            loadingDialog.dismissProgressHud();
         }
      }).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean it) {
            ResetPwdActivity.this.smsCodeHandler.start();
            Toast.makeText(ResetPwdActivity.this.activity, "已发送短信验证码", Toast.LENGTH_SHORT).show();
         }
      }, ResetPwdSmsErrorHandler.INSTANCE));
   }

   /**
    * Submits the SMS code and new password as a ModifyPwdInfo, with the loading indicator
    * dismissed in doFinally whatever the outcome. On success a toast is shown and the activity
    * finishes, returning to the previous screen; errors go to ResetPwdResetErrorHandler.
    */
   public final void resetPassword(String captcha, String newPassword) {
      DialogManager dialogHelper = this.getDialogHelper();
      dialogHelper.showLoading();
      addDisposable(userApi.changePassword(new ModifyPwdInfo(captcha, newPassword)).compose(RxUtil.applySchedulers()).doFinally(new io.reactivex.rxjava3.functions.Action() {
         @Override
         public final void run() {
            DialogManager loadingDialog = ResetPwdActivity.this.getDialogHelper();
            loadingDialog.dismissProgressHud();
         }
      }).subscribe(new Consumer<Boolean>() {
         @Override
         public final void accept(Boolean it) {
            Toast.makeText(ResetPwdActivity.this.activity, "密码重置成功", Toast.LENGTH_SHORT).show();
            ResetPwdActivity.this.finish();
         }
      }, ResetPwdResetErrorHandler.INSTANCE));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // The binding must exist before a view model can be attached; the view model is an inner
      // class, so it is created here with this activity as its outer instance.
      ViewDataBinding viewBinding = DataBindingUtil.setContentView(this, R.layout.activity_reset_pwd);
      this.binding = (ActivityResetPwdBinding) viewBinding;
      binding.setViewModel(new ResetPwdViewModel());
      // Injection runs before the account field is prefilled below, because memCacheInfo is null
      // until this call.
      this.getAppComponent().inject(this);
      this.setTitleText("重置密码");
      ResetPwdViewModel viewModel = binding.getViewModel();
      if (viewModel != null) {
         ObservableField<String> accountField = viewModel.getAccount();
         if (accountField != null) {
            // The account field starts with the cached user name, which the send command later
            // passes on as the phone number.
            accountField.set(memCacheInfo.getUserName());
         }
      }

      Activity host = activity;
      // activity comes from the base class; if it is null, onCreate aborts with an exception
      // before the countdown is built.
      if (host == null) {
         throw new NullPointerException();
      }

      // The countdown holds the activity only through a weak reference, so a countdown still
      // running does not keep a finished activity strongly reachable.
      WeakReference reference = new WeakReference<>(host);
      ResetPwdViewModel enabledModel = binding.getViewModel();
      ObservableBoolean sendEnabled = enabledModel != null ? enabledModel.getSendEnabled() : null;
      ResetPwdViewModel textModel = binding.getViewModel();
      ObservableField sendButtonText = textModel != null ? textModel.getSendButtonText() : null;
      String timeText = this.getString(R.string.sms_code_time_str2);
      String endText = this.getString(R.string.sms_code_end_str2);
      // The countdown receives the view model's enabled flag and button text objects themselves,
      // so it changes the send button through data binding.
      this.smsCodeHandler = new SmsCountdown(reference, sendEnabled, sendButtonText, timeText, endText);
   }

   @Override
   public boolean showsBackNavigation() {
      return true;
   }

   @Override
   public void onDestroy() {
      // Cancelling before super stops the countdown from updating the bound fields after the
      // screen is gone; this relies on onCreate having completed and set smsCodeHandler.
      smsCodeHandler.cancel();
      super.onDestroy();
   }

   /**
    * A non-static inner class, so its commands can call validateInput, resetPassword and
    * requestSmsCode on the owning activity; the layout reads and writes these observable fields.
    */
   public final class ResetPwdViewModel {
      public final ObservableField<String> account = new ObservableField<>();
      public final ObservableField<String> code = new ObservableField<>();
      public final ObservableField<String> newPassword = new ObservableField<>();
      public final ObservableField<String> confirmPassword = new ObservableField<>();
      /**
       * The send button starts enabled with its default label, and the countdown takes over both
       * once a code has been sent.
       */
      public final ObservableBoolean sendEnabled = new ObservableBoolean(true);
      public final ObservableField<CharSequence> sendButtonText = new ObservableField<>("获取验证码");
      public final Callback<kotlin.Unit> submitCommand = new Callback<>(new Action() {
         @Override
         public final void call() {
            // Nothing is sent unless validateInput passes; after a passing check both fields are
            // non-empty, so the null-to-empty fallbacks below are not reached.
            if (ResetPwdActivity.this.validateInput()) {
               ResetPwdActivity host = ResetPwdActivity.this;
               String codeValue = ResetPwdViewModel.this.getCode().get();
               String captcha = codeValue == null ? "" : codeValue;
               String passwordValue = ResetPwdViewModel.this.getNewPassword().get();
               host.resetPassword(captcha, passwordValue != null ? passwordValue : "");
            }
         }
      });
      /**
       * No check runs here: a null account is mapped to an empty string and passed to
       * requestSmsCode as is.
       */
      public final Callback<kotlin.Unit> sendSmsCodeCommand = new Callback<>(new Action() {
         @Override
         public final void call() {
            ResetPwdActivity host = ResetPwdActivity.this;
            String accountValue = ResetPwdViewModel.this.getAccount().get();
            host.requestSmsCode(accountValue == null ? "" : accountValue);
         }
      });

      public final ObservableField<String> getAccount() {
         return this.account;
      }

      public final ObservableField<String> getNewPassword() {
         return this.newPassword;
      }

      public final ObservableField<String> getConfirmPassword() {
         return this.confirmPassword;
      }

      public final ObservableField<String> getCode() {
         return this.code;
      }

      public final ObservableBoolean getSendEnabled() {
         return this.sendEnabled;
      }

      public final ObservableField<CharSequence> getSendButtonText() {
         return this.sendButtonText;
      }

      public final Callback<kotlin.Unit> getSubmitCommand() {
         return this.submitCommand;
      }

      public final Callback<kotlin.Unit> getSendSmsCodeCommand() {
         return this.sendSmsCodeCommand;
      }
   }
}
