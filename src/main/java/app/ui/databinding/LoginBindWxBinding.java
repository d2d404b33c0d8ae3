/*
 * Holds the divider, bind button, phone input and code input of a bind-account layout, with a
 * BindClickHandler stored as its model. getViewModel returns the last stored handler, or null
 * until a subclass's setViewModel sets one.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.login.LoginBindWxFragment;

public abstract class LoginBindWxBinding extends ViewDataBinding {
  public final View divider;

  public final TextView bindButton;

  public final EditText phoneInput;

  public final EditText codeInput;

  public LoginBindWxFragment.BindClickHandler mViewModel;

  public LoginBindWxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView bindButton, EditText phoneInput, EditText codeInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.bindButton = bindButton;
    this.phoneInput = phoneInput;
    this.codeInput = codeInput;
  }

  public LoginBindWxFragment.BindClickHandler getViewModel() {
    return mViewModel;
  }

  /**
   * Implementations store the handler; this class does not rebind on its own.
   */
  public abstract void setViewModel(LoginBindWxFragment.BindClickHandler viewModel);
}
