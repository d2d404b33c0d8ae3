/*
 * Base of the password login form binding. It keeps the button, the two MsgEditText inputs, the
 * label, the show-password check box and the find-password text that a subclass finds and passes
 * in. It also keeps the LoginViewModel that the subclass's setViewModel stores.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.login.LoginPwdFragment;
import com.brimevex.gps.ui.wight.MsgEditText;

/**
 * Holds the password login form's views and its view model.
 */
public abstract class LoginPwdBase extends ViewDataBinding {
    public final AppCompatButton loginButton;
    public final MsgEditText mobileInput;
    public final MsgEditText passwordInput;
    public final TextView label;
    public final CheckBox showPasswordCheckBox;
    public final TextView findPwdButton;
    /**
     * Written by the subclass's setViewModel. getViewModel returns it as stored.
     */
    public LoginPwdFragment.LoginViewModel viewModel;

    public LoginPwdBase(Object bindingComponent, View root, int localFieldCount,
            AppCompatButton loginButton,
            MsgEditText mobileInput,
            MsgEditText passwordInput,
            TextView label,
            CheckBox showPasswordCheckBox,
            TextView findPwdButton) {
        // The views are assigned in parameter order, and the two MsgEditText inputs share a type.
        // Swapping mobileInput and passwordInput in a subclass's call would compile but exchange
        // the fields.
        super(bindingComponent, root, localFieldCount);
        this.loginButton = loginButton;
        this.mobileInput = mobileInput;
        this.passwordInput = passwordInput;
        this.label = label;
        this.showPasswordCheckBox = showPasswordCheckBox;
        this.findPwdButton = findPwdButton;
    }

    public abstract void setViewModel(LoginPwdFragment.LoginViewModel viewModel);

    public LoginPwdFragment.LoginViewModel getViewModel() {
        // Null until a view model is set.
        return viewModel;
    }
}
