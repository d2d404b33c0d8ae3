/*
 * Binds a nickname edit screen to ModifyMyNicknameViewModel in both directions: the nickname field
 * fills nicknameInput, and a watcher attached on the first pass writes each edit back into that
 * field. The single observed field owns bit 0x1, a model swap sets 0x2 and invalidateAll sets 0x4.
 * executeBindings snapshots and clears these bits under the lock before it touches any view.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brimevex.gps.ui.activity.ModifyMyNicknameActivity;
import com.teredy.whereis.R;

public class ModifyMyNicknameBindingImpl extends NicknameEditBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 2);
        // Slots 2 (app bar) and 3 (save button) come from view ids, and slots 0 and 1 from binding
        // tags; this class stores the save button but binds nothing to it.
        sViewsWithIds.put(R.id.saveBtn, 3);
    }
    // Writes the edited text back into viewModel.nickname
    public InverseBindingListener nicknameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nicknameInputNewValue = TextViewBindingAdapter.getTextString(nicknameInput);
            // Looks up the model at edit time; if none is set, or its nickname field is null, the
            // edit stays only in the view.
            ModifyMyNicknameActivity.ModifyMyNicknameViewModel viewModel = ModifyMyNicknameBindingImpl.this.viewModel;
            if (viewModel != null) {
                ObservableField<String> viewModelNickname = viewModel.nickname;
                if (viewModelNickname != null) {
                    viewModelNickname.set(nicknameInputNewValue);
                }
            }
        }
    };
    // Bit 0: nickname changed, bit 1: view model set, bit 2: initial binding
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public ModifyMyNicknameBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }


    public ModifyMyNicknameBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field: the nickname, at local id 0.
        super(bindingComponent, root, 1
            , (View) bindings[2]
            , (EditText) bindings[1]
            , (AppCompatButton) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nicknameInput.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Both branches in executeBindings test masks that contain 0x4, so the first pass sets
            // the text and attaches the watcher.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNickname((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeNickname(ObservableField<String> NicknameViewModelNickname, int fieldId) {
        // Reacts only to the whole-object notification, id 0, that ObservableField.set sends.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((ModifyMyNicknameActivity.ModifyMyNicknameViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ModifyMyNicknameActivity.ModifyMyNicknameViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // 0x2 runs the text branch again through mask 0x7, but not the watcher branch, which
            // tests 0x4 only.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ModifyMyNicknameActivity.ModifyMyNicknameViewModel viewModel = this.viewModel;
        String viewModelNicknameM = null;
        if ((dirtyFlags & 0x7L) != 0) {
            ObservableField<String> viewModelNickname = null;
            if (viewModel != null) {
                viewModelNickname = viewModel.nickname;
            }
            // Registering on each pass moves the listener to the current model's field; a null
            // field unregisters.
            updateRegistration(0, viewModelNickname);
            if (viewModelNickname != null) {
                viewModelNicknameM = viewModelNickname.get();
            }
        }
        // Example: typing calls nicknameListener, and its set on the field triggers
        // onChangeNickname, which sets 0x1. Since 0x1 & 0x7 is nonzero, the typed value is written
        // back into nicknameInput.
        if ((dirtyFlags & 0x7L) != 0) {
            TextViewBindingAdapter.setText(this.nicknameInput, viewModelNicknameM);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.nicknameInput, null, null, null, nicknameListener);
        }
    }

}
