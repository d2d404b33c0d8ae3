/*
 * Password-login screen built on data binding. onCreate injects the UserRepository, and
 * onCreateView inflates the layout, attaches a LoginViewModel and watches the two inputs. Each
 * edit recomputes a validity flag and pushes the AND of both flags into the view model's
 * loginEnabled. onActivityCreated prefills the mobile field from the "mobile" argument. The login
 * command reads both fields and calls doLogin, which shows a loading HUD and subscribes to the
 * repository login; on success it posts a LoginEvent, shows a toast and finishes the host
 * activity.
 */
package com.brimevex.gps.ui.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.brimevex.gps.api.entity.UserInfo;
import com.teredy.whereis.R;

import app.log.util.LogUtil;
import com.brimevex.common.bus.EventBus;
import app.ui.databinding.LoginPwdBase;
import app.di.AppComponent;
import user.session.UserRepository;
import com.app.core.event.LoginEvent;
import app.ui.base.BaseFragment;
import app.mine.viewmodel.AgreementLinks;
import common.binding.command.Callback;
import app.dialog.DialogManager;

import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * 密码登陆
 */
public final class LoginPwdFragment extends BaseFragment {

    /**
     * Only cleared here, in clearViewCache, so the method tolerates a null map.
     */
    public HashMap viewCache;

    /**
     * Set by the mobile watcher: true once the text has at least 5 characters. Read by
     * updateLoginEnabled.
     */
    public boolean mobileValid;

    /**
     * Set by the password watcher: true once the text has at least 6 characters.
     */
    public boolean passwordValid;

    /**
     * Assigned in onCreateView. onActivityCreated and updateLoginEnabled use it without a null
     * check, so they rely on onCreateView having run first.
     */
    public LoginPwdBase binding;

    /**
     * Filled by appComponent.inject in onCreate. doLogin reads it, so injection must happen before
     * any login command fires.
     */
    @Inject
    public UserRepository userManager;

    @Override
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LoginPwdBase loginBinding = this.binding;
        // The view model was attached in onCreateView, so by this point it is normally present.
        LoginPwdFragment.LoginViewModel viewModel = loginBinding.getViewModel();
        if (viewModel != null) {
            ObservableField<String> mobileField = viewModel.getMobile();
            if (mobileField != null) {
                Bundle arguments = this.getArguments();
                // With no arguments, or no "mobile" key, the field is set to null and the input
                // starts empty.
                mobileField.set(arguments != null ? arguments.getString("mobile") : null);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = this.getAppComponent();
        appComponent.inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the root view itself and the
        // framework adds it to the container.
        ViewDataBinding inflated = DataBindingUtil.inflate(inflater, R.layout.fragment_login_pwd, container, false);
        this.binding = (LoginPwdBase) inflated;
        LoginPwdBase loginBinding = this.binding;
        // The view model's constructor reads the host activity for its navigator, so it is built
        // here, while the fragment is attached.
        loginBinding.setViewModel(new LoginPwdFragment.LoginViewModel());
        loginBinding = this.binding;
        loginBinding.mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "12345" has length 5 and is valid, while "1234" is not. The button
                // state is then refreshed.
                LoginPwdFragment.this.mobileValid = String.valueOf(s).length() >= 5;
                LoginPwdFragment.this.updateLoginEnabled();
            }
        });
        loginBinding = this.binding;
        loginBinding.passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, "abcdef" has length 6 and is valid, while "abcde" leaves the flag
                // false.
                LoginPwdFragment.this.passwordValid = String.valueOf(s).length() >= 6;
                LoginPwdFragment.this.updateLoginEnabled();
            }
        });
        ViewDataBinding rootBinding = this.binding;
        return rootBinding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that cached views are dropped together with the
        // destroyed view.
        this.clearViewCache();
    }

    /**
     * Called after every edit of either input. For example, an 11-character mobile with a
     * 5-character password keeps loginEnabled false until one more password character is typed.
     */
    public final void updateLoginEnabled() {
        LoginPwdBase loginBinding = this.binding;
        LoginPwdFragment.LoginViewModel viewModel = loginBinding.getViewModel();
        if (viewModel != null) {
            ObservableBoolean loginEnabled = viewModel.getLoginEnabled();
            if (loginEnabled != null) {
                // The login button is enabled only when both inputs are long enough
                loginEnabled.set(this.mobileValid && this.passwordValid);
            }
        }
    }

    /**
     * The loading HUD is shown before the request starts. The action passed to doFinally dismisses
     * it again. The subscription goes through addDisposable, so the base fragment keeps it. Any
     * error goes to the shared ErrorConsumer.
     */
    public final void doLogin(String mobile, String password) {
        DialogManager dialogManager = this.getDialogManager();
        dialogManager.showLoading();

        UserRepository repository = this.userManager;
        // doFinally runs after success, after error, or on dispose, so the HUD is dismissed in
        // each of those cases.
        this.addDisposable(repository.loginWithPassword(mobile, password).doFinally(new Action() {
            @Override
            public final void run() {
                DialogManager loading = LoginPwdFragment.this.getDialogManager();
                loading.dismissProgressHud();
            }
        }).subscribe(new Consumer<UserInfo>() {
            @Override
            public final void accept(UserInfo userInfo) {
                // The LoginEvent is posted before the activity finishes, so other listeners learn
                // of the login even though this screen closes.
                EventBus.getDefault().post(new LoginEvent());
                Toast.makeText(LoginPwdFragment.this.getHostActivity(), "\u767b\u5f55\u6210\u529f", Toast.LENGTH_SHORT).show();
                Activity activity = LoginPwdFragment.this.getHostActivity();
                // Finishing the host activity ends the whole login flow, not just this fragment.
                activity.finish();
            }
        }, ErrorConsumer.INSTANCE));
    }

    /**
     * Inner class whose observable fields and commands are bound by the layout. The commands act
     * on the enclosing fragment through LoginPwdFragment.this.
     */
    public final class LoginViewModel {

        /**
         * Starts false, so the login button stays disabled until both watchers report valid input.
         */
        public final ObservableBoolean loginEnabled = new ObservableBoolean(false);

        public ObservableField<String> mobile = new ObservableField<>();

        public ObservableField<String> password = new ObservableField<>();

        public ObservableBoolean showPassword = new ObservableBoolean(false);

        /**
         * Holds the host activity only through a WeakReference, so the navigator does not keep the
         * activity reachable on its own.
         */
        public final AgreementLinks navigator;

        public final Callback<Unit> backCommand;

        public final Callback<Unit> findPwdCommand;

        public final Callback<Unit> loginCommand;

        public final AgreementLinks getNavigator() {
            return this.navigator;
        }

        public final Callback<Unit> getBackCommand() {
            return this.backCommand;
        }

        public final Callback<Unit> getFindPwdCommand() {
            return this.findPwdCommand;
        }

        public final Callback<Unit> getLoginCommand() {
            return this.loginCommand;
        }

        public final ObservableBoolean getLoginEnabled() {
            return this.loginEnabled;
        }

        public final ObservableField<String> getMobile() {
            return this.mobile;
        }

        public final ObservableField<String> getPassword() {
            return this.password;
        }

        public final ObservableBoolean getShowPassword() {
            return this.showPassword;
        }

        public LoginViewModel() {
            FragmentActivity hostActivity = getHostActivity();
            WeakReference reference = new WeakReference<>(hostActivity);
            this.navigator = new AgreementLinks(reference);

            common.binding.command.Action backAction = new common.binding.command.Action() {
                @Override
                public final void call() {
                    // Goes back one step in the navigation graph, to whichever screen led here.
                    NavHostFragment.findNavController(LoginPwdFragment.this).navigateUp();
                }
            };
            this.backCommand = new Callback<>(backAction);

            common.binding.command.Action findPwdAction = new common.binding.command.Action() {
                @Override
                public final void call() {
                    // Moves to the find-password screen through the navigation action declared for
                    // this fragment.
                    NavHostFragment.findNavController(LoginPwdFragment.this).navigate(R.id.action_loginPwdFragment_to_findPwdFragment);
                }
            };
            this.findPwdCommand = new Callback<>(findPwdAction);

            common.binding.command.Action loginAction = new common.binding.command.Action() {
                @Override
                public final void call() {
                    // Logs the mobile number as it is when the login command fires.
                    LogUtil.debug("phone=" + getMobile().get());
                    LoginPwdFragment loginPwdFragment = LoginPwdFragment.this;
                    // Null fields become empty strings, so doLogin always gets non-null arguments.
                    // For example, a password field that was never set is passed as "".
                    String mobile = getMobile().get();
                    if (mobile == null) {
                        mobile = "";
                    }

                    String password = getPassword().get();
                    if (password == null) {
                        password = "";
                    }

                    loginPwdFragment.doLogin(mobile, password);
                }
            };
            this.loginCommand = new Callback<>(loginAction);
        }
    }
}
