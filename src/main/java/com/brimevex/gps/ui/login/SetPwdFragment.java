/*
 * Lets a user set a new password through a data-bound form whose model holds two entered passwords
 * and a submit command, which calls validateInput and, only when that returns true,
 * submitPassword. Validation checks, in order, that the first entry is non-empty, that it fits the
 * letters-and-digits rule, that the confirmation is non-empty and that both match, and it toasts
 * the first failure it finds. Submission shows a loading dialog and sends the password, then
 * chains a user-info refresh; the dialog is dismissed on every outcome, and success posts a change
 * event and finishes the host activity. onCreate must hand the fragment to the app component
 * before the view or the command is used.
 */
package com.brimevex.gps.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.api.UserApi;
import app.account.vo.SetPwdInfo;
import app.ui.databinding.FragmentSetPwdBinding;
import app.di.AppComponent;
import user.session.UserRepository;
import com.app.core.event.UserInfoChangedEvent;
import app.ui.base.ToolbarFragment;
import com.brimevex.common.bus.EventBus;
import app.util.RxUtil;
import common.binding.command.Callback;
import app.dialog.DialogManager;

import com.brimevex.gps.api.entity.UserInfo;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.HashMap;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * 设置密码
 */
public final class SetPwdFragment extends ToolbarFragment {
    /**
     * Read through getUserManager, which throws the uninitialized-property exception instead of
     * returning null.
     */
    public UserRepository userManager;
    public UserApi userApi;
    /**
     * Set in onCreateView, so validateInput and submitPassword throw if they run before the view
     * exists.
     */
    public FragmentSetPwdBinding binding;
    /**
     * This class only ever clears this map and never fills it.
     */
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = this.getAppComponent();
        Intrinsics.checkNotNull(appComponent);
        // Runs before onCreateView, so userApi and userManager are in place by the time the form
        // can be submitted.
        appComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment host adds the returned root view to the
        // container itself.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, com.teredy.whereis.R.layout.fragment_set_pwd, container, false);
        this.binding = (FragmentSetPwdBinding) inflated;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        FragmentSetPwdBinding fragmentBinding = this.binding;
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }

        // A new model is created for each view, so text entered into an earlier view is not
        // carried over.
        fragmentBinding.setViewModel(new PasswordFormModel());
        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    public final boolean validateInput() {
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        PasswordFormModel model = this.binding.getViewModel();
        // A missing model or field counts as empty input, the same as blank text.
        CharSequence password = model != null && model.getPassword() != null ? model.getPassword().get() : null;

        Activity activity;
        String message;
        if (password == null || password.length() == 0) {
            activity = this.getActivity();
            message = "请输入新密码";
        } else {
            // 6 to 16 letters or digits, neither only digits nor only letters
            Pattern pattern = Pattern.compile("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{6,16}$");
            if (this.binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
            }
            model = this.binding.getViewModel();
            String newPassword = model != null && model.getPassword() != null ? model.getPassword().get() : null;
            // For example, "abc123" passes, "123456" fails the digits-only lookahead, "abcdef"
            // fails the letters-only lookahead, "abc12" is too short and "abc_123" fails on the
            // underscore.
            if (!pattern.matcher(newPassword).matches()) {
                activity = this.getActivity();
                message = "6～16位密码，不能为纯数字或纯字母";
            } else {
                if (this.binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                }
                model = this.binding.getViewModel();
                // The confirmation is only checked once the first entry is valid, so each toast
                // reports a single problem.
                CharSequence confirmPassword = model != null && model.getConfirmPassword() != null ? model.getConfirmPassword().get() : null;
                if (confirmPassword == null || confirmPassword.length() == 0) {
                    activity = this.getActivity();
                    message = "请再次输入新密码";
                } else {
                    if (this.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }
                    model = this.binding.getViewModel();
                    String firstPassword = model != null && model.getPassword() != null ? model.getPassword().get() : null;
                    if (this.binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                    }
                    model = this.binding.getViewModel();
                    String secondPassword = model != null && model.getConfirmPassword() != null ? model.getConfirmPassword().get() : null;
                    // An exact, case-sensitive comparison: "abc123" against "ABC123" falls through
                    // to the mismatch message.
                    if (Intrinsics.areEqual(firstPassword, secondPassword)) {
                        return true;
                    }
                    activity = this.getActivity();
                    message = "两次密码不一致";
                }
            }
        }

        // Every failing branch sets activity and message before reaching this line, so one toast
        // shows the first failure.
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        return false;
    }

    public final UserRepository getUserManager() {
        if (this.userManager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userManager");
        }
        return this.userManager;
    }

    /**
     * Assumes validateInput has just passed; with a null password it returns without showing a
     * dialog or sending a request.
     */
    public final void submitPassword() {
        if (this.binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
        }
        PasswordFormModel model = this.binding.getViewModel();
        String password = model != null && model.getPassword() != null ? model.getPassword().get() : null;
        if (password != null) {
            DialogManager loading = this.getDialogManager();
            Intrinsics.checkNotNull(loading);
            // Shown before the request is built, so the dismissal in doFinally always pairs with
            // this call.
            loading.showLoading();
            UserApi api = this.userApi;
            if (this.userApi == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userApi");
            }

            // After the password is set, reload the user info
            Observable<UserInfo> request = api.setPassword(new SetPwdInfo(password)).flatMap(new Function<Boolean, ObservableSource<UserInfo>>() {
                @Override
                public final ObservableSource<UserInfo> apply(Boolean it) {
                    return SetPwdFragment.this.getUserManager().refreshUserInfo();
                }
            }).compose(RxUtil.applySchedulers()).doFinally(new Action() {
                @Override
                public final void run() {
                    DialogManager dialog = SetPwdFragment.this.getDialogManager();
                    Intrinsics.checkNotNull(dialog);
                    dialog.dismissProgressHud();
                }
            });
            Consumer<UserInfo> onSuccess = new Consumer<UserInfo>() {
                @Override
                public final void accept(UserInfo it) {
                    // The event is posted before the activity finishes, so other listeners learn
                    // of the new user info first.
                    EventBus.getDefault().post(new UserInfoChangedEvent());
                    Toast.makeText(SetPwdFragment.this.getActivity(), "设置密码成功", Toast.LENGTH_SHORT).show();
                    Activity activity = SetPwdFragment.this.getActivity();
                    Intrinsics.checkNotNull(activity);
                    activity.finish();
                }
            };
            // Errors from either request go to ErrorConsumer.INSTANCE instead of onSuccess, so the
            // activity stays open after a failure.
            this.addDisposable(request.subscribe(onSuccess, ErrorConsumer.INSTANCE));
        }

    }

    @Override
    public boolean showsBackNavigation() {
        // Returning true asks the toolbar base class to show back navigation on this screen.
        return true;
    }

    /**
     * An inner, non-static class, so its command can call the enclosing fragment's validateInput
     * and submitPassword.
     */
    public final class PasswordFormModel {
        /**
         * The layout triggers this command, and it submits only after validation succeeds.
         */
        public final Callback<Unit> submitCommand = new Callback<>(new common.binding.command.Action() {
            @Override
            public final void call() {
                if (!SetPwdFragment.this.validateInput()) {
                    return;
                }
                SetPwdFragment.this.submitPassword();
            }
        });

        /**
         * Holds the new password, which validateInput and submitPassword both read.
         */
        public final ObservableField<String> password = new ObservableField<>();

        /**
         * Used only to compare against password and is never sent.
         */
        public final ObservableField<String> confirmPassword = new ObservableField<>();

        public final Callback<Unit> getSubmitCommand() {
            return this.submitCommand;
        }

        public final ObservableField<String> getPassword() {
            return this.password;
        }

        public final ObservableField<String> getConfirmPassword() {
            return this.confirmPassword;
        }
    }
}
