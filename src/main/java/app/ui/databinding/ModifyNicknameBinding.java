/*
 * Holds the divider, nickname input and save button of a nickname edit layout, plus a
 * ModifyNicknameViewModel. getViewModel returns the last stored model, or null until a subclass's
 * setViewModel sets it; this class binds no values itself.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.ModifyNicknameActivity;

public abstract class ModifyNicknameBinding extends ViewDataBinding {
  public final View divider;

  public final EditText nicknameInput;

  public final AppCompatButton saveButton;

  public ModifyNicknameActivity.ModifyNicknameViewModel mViewModel;

  public ModifyNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, EditText nicknameInput, AppCompatButton saveButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.nicknameInput = nicknameInput;
    this.saveButton = saveButton;
  }

  public ModifyNicknameActivity.ModifyNicknameViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract: storing the model and any rebind are left to the subclass.
   */
  public abstract void setViewModel(ModifyNicknameActivity.ModifyNicknameViewModel viewModel);
}
