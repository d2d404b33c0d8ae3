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

/**
 * Base for the SMS login binding. It holds the mapped form views as final fields and the viewModel
 * variable set by setViewModel.
 */
public abstract class LoginSmsBase extends ViewDataBinding {

    public final AppCompatButton mSubmitButton;
    public final MsgEditText mPhoneInput;
    public final MsgEditText mCodeInput;
    public final RelativeLayout mCodeLayout;
    public final ConstraintLayout mRootLayout;
    public final TextView mTitleText;
    public final TextView mHintText;
    public final LinearLayout mFormLayout;
    public final ImageView mLogo;
    public LoginSmsFragment.LoginModel viewModel;
    /**
     * localFieldCount is the number of observable slots the subclass registers. The view arguments
     * are taken from its mapped binding array in the subclass's order.
     */
    public LoginSmsBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatButton mSubmitButton, MsgEditText mPhoneInput, MsgEditText mCodeInput, RelativeLayout mCodeLayout
        , ConstraintLayout mRootLayout, TextView mTitleText, TextView mHintText, LinearLayout mFormLayout
        , ImageView mLogo) {
        super(bindingComponent, root, localFieldCount);
        this.mSubmitButton = mSubmitButton;
            this.mPhoneInput = mPhoneInput;
            this.mCodeInput = mCodeInput;
            this.mCodeLayout = mCodeLayout;
            this.mRootLayout = mRootLayout;
            this.mTitleText = mTitleText;
            this.mHintText = mHintText;
            this.mFormLayout = mFormLayout;
            this.mLogo = mLogo;
    }
    public abstract void setViewModel(LoginSmsFragment.LoginModel ViewModel);
    public LoginSmsFragment.LoginModel getViewModel() {
        return viewModel;
    }
}
