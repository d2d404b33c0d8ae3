/*
 * Ties the reset password form to a ResetPwdViewModel through FormBinding. The constructor hands
 * each of the four inputs to typeInto, together with a supplier of the matching model value.
 * bind() passes the current values to showText and showEnabled and the two commands to
 * ViewAdapter.onClickCommand. setViewModel stores the model, notifies property 7 and calls
 * invalidateAll instead of setting a single dirty bit, so the next pass refreshes every view from
 * the new model.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.activity.ResetPwdActivity;
import common.binding.adapter.view.ViewAdapter;

/**
 * Binding of the reset password screen: account, code, new password and confirmation both ways;
 * the send button's label, enabled state and command; the submit command.
 */
public class ActivityResetPwdBinding extends FormBinding {
    public final EditText accountInput;
    public final EditText codeInput;
    public final TextView sendButton;
    public final EditText passwordInput;
    public final EditText confirmInput;
    public final View submitButton;
    public ResetPwdActivity.ResetPwdViewModel viewModel;

    public ActivityResetPwdBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root plus six views. No include or id tables are passed, and the
        // constructor reads the views from slots 1 to 6.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, null));
    }

    public ActivityResetPwdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the slot numbers 0 to 5 that bind() passes as the first argument of
        // showText and showEnabled.
        super(bindingComponent, root, 6);
        accountInput = (EditText) bindings[1];
        codeInput = (EditText) bindings[2];
        sendButton = (TextView) bindings[3];
        passwordInput = (EditText) bindings[4];
        confirmInput = (EditText) bindings[5];
        submitButton = (View) bindings[6];
        // Each supplier reads the field when it is called, not now. It therefore follows a model
        // set later and gives null while none is set.
        typeInto(accountInput, () -> viewModel == null ? null : viewModel.getAccount());
        typeInto(codeInput, () -> viewModel == null ? null : viewModel.getCode());
        typeInto(passwordInput, () -> viewModel == null ? null : viewModel.getNewPassword());
        typeInto(confirmInput, () -> viewModel == null ? null : viewModel.getConfirmPassword());
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setViewModel((ResetPwdActivity.ResetPwdViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(ResetPwdActivity.ResetPwdViewModel viewModel) {
        this.viewModel = viewModel;
        notifyPropertyChanged(7);
        invalidateAll();
    }

    public ResetPwdActivity.ResetPwdViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void bind() {
        ResetPwdActivity.ResetPwdViewModel model = viewModel;
        // With no model, every value and both commands are passed as null.
        showText(0, accountInput, model == null ? null : model.getAccount());
        showText(1, codeInput, model == null ? null : model.getCode());
        showText(2, passwordInput, model == null ? null : model.getNewPassword());
        showText(3, confirmInput, model == null ? null : model.getConfirmPassword());
        showText(4, sendButton, model == null ? null : model.getSendButtonText());
        showEnabled(5, sendButton, model == null ? null : model.getSendEnabled());
        ViewAdapter.onClickCommand(sendButton, model == null ? null : model.getSendSmsCodeCommand());
        ViewAdapter.onClickCommand(submitButton, model == null ? null : model.getSubmitCommand());
    }
}
