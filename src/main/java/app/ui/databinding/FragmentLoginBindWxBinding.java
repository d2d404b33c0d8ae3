/*
 * Binds the bind-account form: the base class holds the divider, the send-code view and the phone
 * and code inputs, and this class adds the submit button. Setting the BindClickHandler as variable
 * 7 stores it, marks bit 0x2 and requests a rebind. Each bind pass then points both buttons at the
 * handler's send-code and submit methods, or clears them when the handler is null.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.login.LoginBindWxFragment;
import com.teredy.whereis.R;
import android.widget.Button;

/**
 * Binding of the WeChat bind form: its inputs, and its send-code and submit buttons calling the
 * click handler.
 */
public class FragmentLoginBindWxBinding extends LoginBindWxBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Each view id maps to its index in the bindings array that the constructor reads back.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.bindButton, 2);
        sViewsWithIds.put(R.id.phoneInput, 3);
        sViewsWithIds.put(R.id.codeInput, 4);
    }
    /**
     * -1 marks everything pending until the constructor's invalidateAll sets 0x4.
     */
    public long mDirtyFlags = -1L;
    public final Button submitButton;

    public FragmentLoginBindWxBinding(DataBindingComponent bindingComponent, View root) {
        // Six entries: the root at index 0, the four id-mapped views at 1-4 and the submit button
        // at 5.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public FragmentLoginBindWxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields: the form observes nothing, so onFieldChange never applies.
        super(bindingComponent, root, 0, (View) bindings[1], (TextView) bindings[2], (EditText) bindings[3], (EditText) bindings[4]);
        this.submitButton = (Button) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setViewModel((LoginBindWxFragment.BindClickHandler) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(LoginBindWxFragment.BindClickHandler mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Reports the change to this binding's property listeners under the same id that
        // setVariable accepts.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LoginBindWxFragment.BindClickHandler handler = mViewModel;
        // Both listeners are rebound on every pass, whatever the dirty bits, because the method
        // references capture the handler that is current at that time.
        bindButton.setOnClickListener(handler == null ? null : handler::onSendCodeClick);
        submitButton.setOnClickListener(handler == null ? null : handler::onSubmitClick);
    }
}
