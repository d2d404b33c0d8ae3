/*
 * Declares the base binding for the nickname editing screen. The constructor stores the divider,
 * the nickname input and the save button, and forwards the observable slot count to
 * ViewDataBinding.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.ModifyMyNicknameActivity;

public abstract class NicknameEditBinding extends ViewDataBinding {

    public final View dividerView;
    public final EditText nicknameInput;
    public final AppCompatButton saveButton;
    public ModifyMyNicknameActivity.ModifyMyNicknameViewModel viewModel;
    public NicknameEditBinding(Object _bindingComponent, View _root, int _localFieldCount, View dividerView, EditText nicknameInput, AppCompatButton saveButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.dividerView = dividerView;
        this.nicknameInput = nicknameInput;
        this.saveButton = saveButton;
    }

    /**
     * Subclasses implement this to store the model in viewModel, which getViewModel returns. Until
     * then it is null.
     */
    public abstract void setViewModel(ModifyMyNicknameActivity.ModifyMyNicknameViewModel viewModel);
    public ModifyMyNicknameActivity.ModifyMyNicknameViewModel getViewModel() {
        return viewModel;
    }
}
