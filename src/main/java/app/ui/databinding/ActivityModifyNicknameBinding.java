/*
 * Binds the nickname screen on top of ModifyNicknameBinding, which receives the divider, the
 * nickname input and the save button from slots 1 to 3. setVariable routes id 7 to setViewModel,
 * which stores the ModifyNicknameViewModel in the inherited field, sets bit 0x2 and requests a
 * rebind. executeBindings then pushes the view model's nickname into the input. No field is
 * observed, so a later change to nickname reaches the view only through another rebind.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.brimevex.gps.ui.activity.ModifyNicknameActivity;
import com.teredy.whereis.R;

/**
 * Binding of the nickname screen: its input, save button and view model.
 */
public class ActivityModifyNicknameBinding extends ModifyNicknameBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Three views are looked up by id, so mapBindings gets a count of 4, with the root as slot
        // 0.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.nicknameInput, 2);
        sViewsWithIds.put(R.id.saveButton, 3);
    }
    public long mDirtyFlags = -1L;

    public ActivityModifyNicknameBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityModifyNicknameBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the superclass that no observable fields are registered, in line with
        // onFieldChange always returning false.
        super(bindingComponent, root, 0, (View) bindings[1], (EditText) bindings[2], (AppCompatButton) bindings[3]);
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
            setViewModel((ModifyNicknameActivity.ModifyNicknameViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(ModifyNicknameActivity.ModifyNicknameViewModel mViewModel) {
        this.mViewModel = mViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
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
        // The given name shows in the input; the screen reads what is typed from the input itself.
        if (mViewModel != null) {
            TextViewBindingAdapter.setText(nicknameInput, mViewModel.nickname.get());
        }
    }
}
