/*
 * Abstract binding shape for an SMS login screen. It keeps nine views passed in by a subclass
 * constructor and a LoginSmsFragment.LoginModel variable, which getViewModel returns and
 * setViewModel sets.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.login.LoginSmsFragment;
import com.brimevex.gps.ui.wight.MsgEditText;

public abstract class LoginSmsBase extends ViewDataBinding {

    public final AppCompatButton mSubmitButton;
    public final MsgEditText mPhoneInput;
    public final MsgEditText editPwd;
    public final RelativeLayout wxLoginLayout;
    public final ConstraintLayout mainLayout;
    public final TextView mTitleText;
    public final TextView tvForgetPwd;
    public final LinearLayout welcomeLayout;
    public final ImageView wxIcon;
    public LoginSmsFragment.LoginModel viewModel;
    /**
     * localFieldCount is passed to ViewDataBinding as the number of observable slots a subclass
     * may register. Each view argument is stored in the field of the same name, so a subclass must
     * pass the views in this parameter order.
     */
    public LoginSmsBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatButton mSubmitButton, MsgEditText mPhoneInput, MsgEditText editPwd, RelativeLayout wxLoginLayout
        , ConstraintLayout mainLayout, TextView mTitleText, TextView tvForgetPwd, LinearLayout welcomeLayout
        , ImageView wxIcon) {
        super(bindingComponent, root, localFieldCount);
        this.mSubmitButton = mSubmitButton;
        this.mPhoneInput = mPhoneInput;
        this.editPwd = editPwd;
        this.wxLoginLayout = wxLoginLayout;
        this.mainLayout = mainLayout;
        this.mTitleText = mTitleText;
        this.tvForgetPwd = tvForgetPwd;
        this.welcomeLayout = welcomeLayout;
        this.wxIcon = wxIcon;
    }
    /**
     * Abstract: a subclass stores the model here and decides which updates follow.
     */
    public abstract void setViewModel(LoginSmsFragment.LoginModel viewModel);
    public LoginSmsFragment.LoginModel getViewModel() {
        return viewModel;
    }
}
