/*
 * Binds the set-password form on top of FormBinding. The password and confirmation inputs show
 * their ObservableFields from slots 0 and 1 and write typed text back into them, and the submit
 * view runs the model's submit command. setViewModel, or setVariable with id 7, stores the model
 * and invalidates, so the next pass rebinds all three views.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.login.SetPwdFragment;
import common.binding.adapter.view.ViewAdapter;

/**
 * Binding of the set password form: password and confirmation both ways, submit button to the
 * submit command.
 */
public class FragmentSetPwdBinding extends FormBinding {
    public final EditText passwordInput;
    public final EditText confirmInput;
    public final View submitButton;
    public SetPwdFragment.PasswordFormModel viewModel;

    public FragmentSetPwdBinding(DataBindingComponent bindingComponent, View root) {
        // No include or id tables: the four entries are the root and the three views read at
        // indexes 1-3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, null));
    }

    public FragmentSetPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, matching the two showText slots in bind.
        super(bindingComponent, root, 2);
        passwordInput = (EditText) bindings[1];
        confirmInput = (EditText) bindings[2];
        submitButton = (View) bindings[3];
        // The suppliers read viewModel when the text changes, not now, so these hooks can be set
        // before any model exists.
        typeInto(passwordInput, () -> viewModel == null ? null : viewModel.getPassword());
        typeInto(confirmInput, () -> viewModel == null ? null : viewModel.getConfirmPassword());
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setViewModel((SetPwdFragment.PasswordFormModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(SetPwdFragment.PasswordFormModel viewModel) {
        this.viewModel = viewModel;
        notifyPropertyChanged(7);
        invalidateAll();
    }

    public SetPwdFragment.PasswordFormModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void bind() {
        SetPwdFragment.PasswordFormModel model = viewModel;
        showText(0, passwordInput, model == null ? null : model.getPassword());
        showText(1, confirmInput, model == null ? null : model.getConfirmPassword());
        // A null model passes a null command to the click adapter.
        ViewAdapter.onClickCommand(submitButton, model == null ? null : model.getSubmitCommand());
    }
}
