/*
 * Data binding for the add-GPS layout, with the view model as its one variable. executeBindings
 * observes three view-model fields in local slots 0 to 2 and copies their values into the tip
 * text, the submit button and the IMEI box on every pass. Click commands, and the text watchers
 * that write typed text back, are rewired only after a new view model or a full invalidation. A
 * change in an observed field reaches onFieldChange, which marks its slot's bit and so brings on
 * the next rebind.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.brimevex.gps.ui.activity.AddGpsActivity;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;

/**
 * Binds the add-GPS screen: the product spinner, the tip (a tap opens the shop or web page), the IMEI (also
 * set by a scan), name and password typed both ways, the scan button and the submit button (enabled by the
 * view model).
 */
public class ActivityAddGpsBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.spinner, 1);
        sViewsWithIds.put(R.id.tip_text, 2);
        sViewsWithIds.put(R.id.imei_input, 3);
        sViewsWithIds.put(R.id.scan_button, 4);
        sViewsWithIds.put(R.id.plate_input, 5);
        sViewsWithIds.put(R.id.password_input, 6);
        sViewsWithIds.put(R.id.submit_button, 7);
    }
    /**
     * Bits 0x1, 0x2 and 0x4 follow observed slots 0 to 2, 0x8 is setViewModel and 0x10 is
     * invalidateAll; -1 at start sets all of them.
     */
    public long mDirtyFlags = -1L;
    public final Spinner spinner;
    public final TextView tipText;
    public final EditText imeiInput, plateInput, passwordInput;
    public final Button scanButton, submitButton;
    protected AddGpsActivity.ViewModel mViewModel;

    public ActivityAddGpsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityAddGpsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Observed slots: 0 tip, 1 submitEnabled, 2 imei.
        super(bindingComponent, root, 3);
        this.spinner = (Spinner) bindings[1];
        this.tipText = (TextView) bindings[2];
        this.imeiInput = (EditText) bindings[3];
        this.scanButton = (Button) bindings[4];
        this.plateInput = (EditText) bindings[5];
        this.passwordInput = (EditText) bindings[6];
        this.submitButton = (Button) bindings[7];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setViewModel((AddGpsActivity.ViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setViewModel(AddGpsActivity.ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public AddGpsActivity.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change reported with any fieldId other than 0 is ignored. Otherwise the bit set is 1
        // shifted by the slot, so the imei field in slot 2 sets 0x4.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddGpsActivity.ViewModel vm = this.mViewModel;
        ObservableField<String> tip = vm == null ? null : vm.getTip();
        ObservableBoolean submitEnabled = vm == null ? null : vm.getSubmitEnabled();
        ObservableField<String> imei = vm == null ? null : vm.getImei();
        updateRegistration(0, tip);
        updateRegistration(1, submitEnabled);
        updateRegistration(2, imei);
        TextViewBindingAdapter.setText(tipText, tip == null ? null : tip.get());
        // With no view model, or no flag, the submit button stays disabled.
        submitButton.setEnabled(submitEnabled != null && submitEnabled.get());
        TextViewBindingAdapter.setText(imeiInput, imei == null ? null : imei.get());
        // 0x18 covers 0x8 and 0x10. A pass caused only by a field change, such as the tip (0x1),
        // leaves the listeners as they are, and they still point at the same view model's fields.
        if ((dirtyFlags & 0x18L) != 0) {
            ViewAdapter.onClickCommand(tipText, vm == null ? null : vm.getTaobaoAction());
            ViewAdapter.onClickCommand(scanButton, vm == null ? null : vm.getScanAction());
            ViewAdapter.onClickCommand(submitButton, vm == null ? null : vm.getSubmitAction());
            // Typing into the IMEI box sets the imei field, which comes back through onFieldChange
            // as 0x4. The setText above then receives the text the box already holds, which the
            // adapter leaves alone, so the cursor does not jump.
            bindBack(imeiInput, imei);
            bindBack(plateInput, vm == null ? null : vm.getPlateNo());
            bindBack(passwordInput, vm == null ? null : vm.getPassword());
        }
    }

    /** What is typed goes into the field. */
    private static void bindBack(EditText input, ObservableField<String> field) {
        // Only the after-change callback is given. With a null field all callbacks are null, so
        // the old watcher is removed and nothing is written back.
        TextViewBindingAdapter.setTextWatcher(input, null, null, null,
                field == null ? null : () -> field.set(input.getText().toString()));
    }
}
