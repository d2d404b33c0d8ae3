/*
 * Declares the base binding for the password-recovery form. Its constructor stores the five views
 * once and passes the observable slot count on to ViewDataBinding. getViewModel returns whatever a
 * subclass last stored in viewModel.
 */
package app.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.login.FindPwdFragment;
import com.brimevex.gps.ui.wight.MsgEditText;

/**
 * Holds the forgot-password views (divider, submit button, and the phone, password and code
 * inputs) plus the view model. setViewModel is left to the implementing class.
 */
public abstract class ForgotPasswordBinding extends ViewDataBinding {

    public final View dividerView;
    public final AppCompatButton submitButton;
    public final MsgEditText phoneInput;
    public final MsgEditText passwordInput;
    public final MsgEditText codeInput;
    /**
     * This is null until a subclass's setViewModel assigns it, and getViewModel reads it back
     * unchanged.
     */
    public FindPwdFragment.FormViewModel viewModel;
    public ForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerView, AppCompatButton submitButton, MsgEditText phoneInput, MsgEditText passwordInput, MsgEditText codeInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.submitButton = submitButton;
        this.phoneInput = phoneInput;
        this.passwordInput = passwordInput;
        this.codeInput = codeInput;
    }

    public abstract void setViewModel(FindPwdFragment.FormViewModel viewModel);
    public FindPwdFragment.FormViewModel getViewModel() {
        return viewModel;
    }
}
