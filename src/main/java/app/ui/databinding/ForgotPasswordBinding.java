package app.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.login.FindPwdFragment;
import com.brimevex.gps.ui.wight.MsgEditText;

/**
 * Holds the forgot-password views (divider, submit button, and the code, password and confirm
 * inputs) plus the view model. setViewModel is left to the implementing class.
 */
public abstract class ForgotPasswordBinding extends ViewDataBinding {

    public final View dividerView;
    public final AppCompatButton submitButton;
    public final MsgEditText codeInput;
    public final MsgEditText passwordInput;
    public final MsgEditText confirmInput;
    public FindPwdFragment.FormViewModel viewModel;
    /**
     * _localFieldCount is the number of observable slots the implementing binding may register.
     */
    public ForgotPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerView, AppCompatButton submitButton, MsgEditText codeInput, MsgEditText passwordInput, MsgEditText confirmInput) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.submitButton = submitButton;
        this.codeInput = codeInput;
        this.passwordInput = passwordInput;
        this.confirmInput = confirmInput;
    }

    public abstract void setViewModel(FindPwdFragment.FormViewModel ViewModel);
    public FindPwdFragment.FormViewModel getViewModel() {
        return viewModel;
    }
}
