/*
 * Runs the password-recovery screen by binding a FormViewModel whose two commands call back into
 * this fragment. onCreateView inflates the layout and attaches the model, and onActivityCreated
 * then builds the SMS countdown from that model's sendEnabled flag and buttonText field, so
 * onCreateView must run first. The send command checks only that a phone number is present, and
 * sendSmsCode then requests a code of the forget type and starts the countdown once the request
 * succeeds. The submit command runs validateInput; if it passes, resetPassword posts the code,
 * phone and new password and navigates up on success. Both requests show a loading dialog, hide it
 * in doFinally and are registered through addDisposable.
 */
package com.brimevex.gps.ui.login;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentActivity;
import androidx.navigation.fragment.NavHostFragment;

import com.brimevex.gps.api.entity.SmsCodeType;
import com.teredy.whereis.R;

import app.util.RxUtil;
import app.util.SmsCountdown;
import app.api.UserApi;
import app.account.vo.FindPwdInfo;
import app.ui.databinding.ForgotPasswordBinding;
import app.di.AppComponent;
import app.ui.base.ToolbarFragment;

import common.binding.command.Callback;
import app.dialog.DialogManager;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class FindPwdFragment extends ToolbarFragment {

   /**
    * Assigned in onCreateView; every reader throws an uninitialized-property exception if it is
    * still unset.
    */
   public ForgotPasswordBinding binding;
   /**
    * Created in onActivityCreated; onDestroy and getSmsCodeHandler throw if it was never created,
    * so both depend on onActivityCreated having run.
    */
   public SmsCountdown smsCodeHandler;
   /**
    * Filled by appComponent.inject in onCreate; sendSmsCode and resetPassword throw if it is still
    * null.
    */
   public UserApi userApi;
   /**
    * Only cleared in this code; clearViewCache tolerates it being null.
    */
   public HashMap viewCache;

   @Override
   public void clearViewCache() {
      HashMap viewCache = this.viewCache;
      if(viewCache != null) {
         viewCache.clear();
      }

   }

   @Override
   public boolean showsBackNavigation() {
      return true;
   }

   @Override
   public void onNavigateBack() {
      NavHostFragment.findNavController(this).navigateUp();
   }

   /**
    * Runs after onCreateView, so binding and its FormViewModel already exist. The countdown
    * receives the model's sendEnabled flag and buttonText field so it can disable and relabel the
    * send button while it runs.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.setTitleText("找回密码");
      this.toolbar.setBackgroundColor(Color.TRANSPARENT);
      // A missing host activity throws a NullPointerException rather than building a countdown
      // without one.
      FragmentActivity activity = this.getHostActivity();
      if(activity == null) {
         Intrinsics.throwNpe();
         throw null;
      }
      // Because the activity is wrapped in a WeakReference, the countdown's own reference does not
      // keep it reachable.
      WeakReference<android.app.Activity> ref = new WeakReference<>(activity);
      ForgotPasswordBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      FindPwdFragment.FormViewModel viewModel = binding.getViewModel();
      // If the binding has no view model, this and buttonText become null and the countdown is
      // built with nulls.
      ObservableBoolean sendEnabled = viewModel != null ? viewModel.getSendEnabled() : null;
      binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      viewModel = binding.getViewModel();
      ObservableField<CharSequence> buttonText = viewModel != null ? viewModel.getButtonText() : null;
      // Two string resources give the countdown its label while running and its label once
      // finished.
      String string = this.getString(R.string.sms_code_time_str2);
      Intrinsics.checkExpressionValueIsNotNull(string, "getString(R.string.sms_code_time_str2)");
      String endString = this.getString(R.string.sms_code_end_str2);
      Intrinsics.checkExpressionValueIsNotNull(endString, "getString(R.string.sms_code_end_str2)");
      this.smsCodeHandler = new SmsCountdown(ref, sendEnabled, buttonText, string, endString);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Injection here fills userApi before any request can start; a missing app component throws
      // a NullPointerException.
      AppComponent appComponent = this.getAppComponent();
      if(appComponent != null) {
         appComponent.inject(this);
      } else {
         Intrinsics.throwNpe();
         throw null;
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // Each call attaches a new FormViewModel, so the fields start empty and the send button
      // starts enabled with its default label.
      ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_find_pwd, container, false);
      Intrinsics.checkExpressionValueIsNotNull(inflated, "DataBindingUtil.inflate(…nd_pwd, container, false)");
      this.binding = (ForgotPasswordBinding)inflated;
      ForgotPasswordBinding binding = this.binding;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      } else {
         binding.setViewModel(new FindPwdFragment.FormViewModel());
         binding = this.binding;
         if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         } else {
            return binding.getRoot();
         }
      }
   }

   /**
    * Cancels the countdown before super.onDestroy; if onActivityCreated never ran, the missing
    * countdown throws instead.
    */
   @Override
   public void onDestroy() {
      SmsCountdown countdown = this.smsCodeHandler;
      if(countdown != null) {
         countdown.cancel();
         super.onDestroy();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("smsCodeHandler");
         throw null;
      }
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.clearViewCache();
   }

   /**
    * Checks phone, then SMS code, then new password, and stops at the first failure with one toast
    * and a false result. Emptiness is checked first, and only then is the password matched against
    * the pattern. Examples: "abc123" passes; "123456" fails the all-digits lookahead; "abcdef"
    * fails the all-letters lookahead; "ab1" is too short; a 17-character value is too long; "abc
    * 123" fails because the space is outside the allowed class.
    */
   public final boolean validateInput() {
      ForgotPasswordBinding binding = this.binding;
      String newPassword = null;
      if(binding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("binding");
         throw null;
      }
      FindPwdFragment.FormViewModel viewModel = binding.getViewModel();
      ObservableField<String> field;
      CharSequence phone;
      if(viewModel != null && (field = viewModel.getPhone()) != null) {
         phone = field.get();
      } else {
         phone = null;
      }
      FragmentActivity activity;
      String message;
      if(phone == null || phone.length() == 0) {
         activity = this.getHostActivity();
         message = "请输入手机号码";
      } else {
         binding = this.binding;
         if(binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
         }
         viewModel = binding.getViewModel();
         CharSequence smsCode;
         if(viewModel != null && (field = viewModel.getSmsCode()) != null) {
            smsCode = field.get();
         } else {
            smsCode = null;
         }
         if(smsCode == null || smsCode.length() == 0) {
            activity = this.getHostActivity();
            message = "请输入验证码";
         } else {
            binding = this.binding;
            if(binding == null) {
               Intrinsics.throwUninitializedPropertyAccessException("binding");
               throw null;
            }
            viewModel = binding.getViewModel();
            CharSequence enteredPassword;
            if(viewModel != null && (field = viewModel.getNewPassword()) != null) {
               enteredPassword = field.get();
            } else {
               enteredPassword = null;
            }
            if(enteredPassword == null || enteredPassword.length() == 0) {
               activity = this.getHostActivity();
               message = "请输入新密码";
            } else {
               // 6 to 16 letters and digits, neither only digits nor only letters
               Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
               binding = this.binding;
               if(binding == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("binding");
                  throw null;
               }
               viewModel = binding.getViewModel();
               if(viewModel != null) {
                  field = viewModel.getNewPassword();
                  if(field != null) {
                     newPassword = field.get();
                  }
               }
               // The password is re-read from the same model; the emptiness check above has
               // already returned if it was null or empty.
               if(pattern.matcher(newPassword).matches()) {
                  return true;
               }
               activity = this.getHostActivity();
               message = "6～16位密码，不能为纯数字或纯字母";
            }
         }
      }
      // All four failures share this toast, with activity and message chosen by the failing
      // branch; duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(activity, message, 0).show();
      return false;
   }

   /**
    * Shows the loading dialog and requests a code of the SmsCodeType.forget kind from userApi. On
    * success it starts the countdown and confirms with a toast; errors go to SmsErrorHandler.
    * doFinally hides the dialog after success, error or disposal, so the dialog never outlives the
    * request.
    */
   public final void sendSmsCode(String phone) {
      DialogManager progressHud = this.getDialogManager();
      if(progressHud == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         progressHud.showLoading();
         UserApi userApi = this.userApi;
         if(userApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userApi");
            throw null;
         } else {
            this.addDisposable(
               userApi.sendSms(phone, SmsCodeType.forget.name()).compose(RxUtil.applySchedulers()).doFinally(new Action() {
                  @Override
                  public final void run() {
                     DialogManager progressHud = FindPwdFragment.getLoadingDialog(FindPwdFragment.this);
                     if(progressHud == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }
                     progressHud.dismissProgressHud();
                  }
               }).subscribe(new Consumer<Boolean>() {
                  @Override
                  public final void accept(Boolean sent) {
                     // The countdown starts only after the server accepts the request, so a failed
                     // send leaves the button enabled for another try.
                     FindPwdFragment.getSmsCodeHandler(FindPwdFragment.this).start();
                     Toast toast = Toast.makeText(FindPwdFragment.getHostActivity(FindPwdFragment.this), "已发送短信验证码", 0);
                     toast.show();
                  }
               }, SmsErrorHandler.INSTANCE));
         }
      }
   }

   /**
    * Sends code, phone and new password together as one FindPwdInfo. On success it confirms with a
    * toast and navigates up to the previous screen. Failures go to PasswordErrorHandler, and the
    * user stays on the form with the entered values intact.
    */
   public final void resetPassword(String smsCode, String phone, String newPassword) {
      DialogManager progressHud = this.getDialogManager();
      if(progressHud == null) {
         Intrinsics.throwNpe();
         throw null;
      } else {
         progressHud.showLoading();
         UserApi userApi = this.userApi;
         if(userApi == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userApi");
            throw null;
         } else {
            this.addDisposable(
               userApi.forgetPassword(new FindPwdInfo(smsCode, phone, newPassword)).compose(RxUtil.applySchedulers()).doFinally(new Action() {
                  @Override
                  public final void run() {
                     DialogManager progressHud = FindPwdFragment.getLoadingDialog(FindPwdFragment.this);
                     if(progressHud == null) {
                        Intrinsics.throwNpe();
                        throw null;
                     }
                     progressHud.dismissProgressHud();
                  }
               }).subscribe(new Consumer<Boolean>() {
                  @Override
                  public final void accept(Boolean done) {
                     Toast toast = Toast.makeText(FindPwdFragment.getHostActivity(FindPwdFragment.this), "密码设置成功", 0);
                     toast.show();
                     NavHostFragment.findNavController(FindPwdFragment.this).navigateUp();
                  }
               }, PasswordErrorHandler.INSTANCE));
         }
      }
   }

   /**
    * Static bridges through which the anonymous callbacks and FormViewModel reach the fragment's
    * members.
    */
   public static final boolean isInputValid(FindPwdFragment fragment) {
      return fragment.validateInput();
   }

   public static final DialogManager getLoadingDialog(FindPwdFragment fragment) {
      return fragment.getDialogManager();
   }

   public static final void callResetPassword(FindPwdFragment fragment, String smsCode, String phone, String newPassword) {
      fragment.resetPassword(smsCode, phone, newPassword);
   }

   public static final FragmentActivity getHostActivity(FindPwdFragment fragment) {
      return fragment.getHostActivity();
   }

   public static final void callSendSmsCode(FindPwdFragment fragment, String phone) {
      fragment.sendSmsCode(phone);
   }

   /**
    * Unlike reading the field directly, this throws if the countdown has not been created yet.
    */
   public static final SmsCountdown getSmsCodeHandler(FindPwdFragment fragment) {
      SmsCountdown countdown = fragment.smsCodeHandler;
      if(countdown == null) {
         Intrinsics.throwUninitializedPropertyAccessException("smsCodeHandler");
         throw null;
      } else {
         return countdown;
      }
   }

   /**
    * Holds the form state that the layout binds to and the two commands it triggers. Being an
    * inner class lets the commands reach the enclosing fragment.
    */
   public final class FormViewModel {
      public final ObservableField<String> phone = new ObservableField<>();
      public final ObservableField<String> smsCode = new ObservableField<>();
      public final ObservableField<String> newPassword = new ObservableField<>();
      /**
       * sendEnabled and buttonText start enabled and with the default label; the SmsCountdown
       * built in onActivityCreated drives them afterwards.
       */
      public final ObservableBoolean sendEnabled = new ObservableBoolean(true);
      public final ObservableField<CharSequence> buttonText = new ObservableField<>("获取验证码");
      /**
       * Nulls become empty strings before resetPassword is called, though validateInput has
       * already rejected every empty value by then.
       */
      public final Callback<Unit> submitCommand = new Callback<>(new common.binding.command.Action() {
         @Override
         public final void call() {
            if(FindPwdFragment.isInputValid(FindPwdFragment.this)) {
               FindPwdFragment fragment = FindPwdFragment.this;
               String code = FindPwdFragment.FormViewModel.this.getSmsCode().get();
               String smsCode = code == null ? "" : code;
               String number = FindPwdFragment.FormViewModel.this.getPhone().get();
               String phone = number == null ? "" : number;
               String password = FindPwdFragment.FormViewModel.this.getNewPassword().get();
               FindPwdFragment.callResetPassword(fragment, smsCode, phone, password != null ? password : "");
            }

         }
      });
      /**
       * Checks only that the phone is non-empty; its format is not checked before sendSmsCode is
       * called.
       */
      public final Callback<Unit> sendCodeCommand = new Callback<>(new common.binding.command.Action() {
         @Override
         public final void call() {
            CharSequence phone = FindPwdFragment.FormViewModel.this.getPhone().get();
            if(phone == null || phone.length() == 0) {
               Toast toast = Toast.makeText(FindPwdFragment.getHostActivity(FindPwdFragment.this), "请输入手机手机号", 0);
               toast.show();
               return;
            }
            FindPwdFragment fragment = FindPwdFragment.this;
            String number = FindPwdFragment.FormViewModel.this.getPhone().get();
            FindPwdFragment.callSendSmsCode(fragment, number == null ? "" : number);
         }
      });

      public final ObservableField<String> getPhone() {
         return this.phone;
      }

      public final ObservableField<String> getNewPassword() {
         return this.newPassword;
      }

      public final ObservableField<String> getSmsCode() {
         return this.smsCode;
      }

      public final ObservableBoolean getSendEnabled() {
         return this.sendEnabled;
      }

      public final ObservableField<CharSequence> getButtonText() {
         return this.buttonText;
      }

      public final Callback<Unit> getSendCodeCommand() {
         return this.sendCodeCommand;
      }

      public final Callback<Unit> getSubmitCommand() {
         return this.submitCommand;
      }
   }
}
