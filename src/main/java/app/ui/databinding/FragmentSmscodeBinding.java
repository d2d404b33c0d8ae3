/*
 * Binds the SMS code form on FormBinding. The hint text and the send button's label and enabled
 * state come from three observed fields in slots 0-2, and a tap runs the model's send command. The
 * code input is only exposed as a field, and bind never touches it. Setting the model through
 * setViewModel or variable 7 invalidates the whole form.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.login.SmscodeFragment;
import com.brimevex.gps.ui.wight.VerificationView;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;

/**
 * Binding of the SMS code form: its code input, the hint, and the send button (label, enabled
 * state, command).
 */
public class FragmentSmscodeBinding extends FormBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the code input is mapped by id, to index 3; the constructor takes indexes 1 and 2
        // as the hint and the send button.
        sViewsWithIds.put(R.id.smsCodeInput, 3);
    }
    public final VerificationView smsCodeInput;
    public final TextView hintView;
    public final TextView sendButton;
    public SmscodeFragment.SmsCodeViewModel viewModel;

    public FragmentSmscodeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    public FragmentSmscodeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed fields, one for each showText or showEnabled slot used in bind.
        super(bindingComponent, root, 3);
        this.hintView = (TextView) bindings[1];
        this.sendButton = (TextView) bindings[2];
        this.smsCodeInput = (VerificationView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setViewModel((SmscodeFragment.SmsCodeViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(SmscodeFragment.SmsCodeViewModel viewModel) {
        this.viewModel = viewModel;
        notifyPropertyChanged(7);
        invalidateAll();
    }

    public SmscodeFragment.SmsCodeViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void bind() {
        SmscodeFragment.SmsCodeViewModel model = viewModel;
        showText(0, hintView, model == null ? null : model.getHintText());
        showText(1, sendButton, model == null ? null : model.getButtonText());
        // The enabled state is observed in its own slot, so a change to it alone reruns bind and
        // refreshes the label, the hint and the command as well.
        showEnabled(2, sendButton, model == null ? null : model.getButtonEnabled());
        ViewAdapter.onClickCommand(sendButton, model == null ? null : model.getSendCommand());
    }
}
