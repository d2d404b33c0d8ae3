/*
 * Binds one device row, a ManagePersonActivity.DeviceItem, to its views. Three observed string
 * fields (plate text, IMEI and avatar) each own a dirty bit and feed the name label, the IMEI
 * label and the avatar image. Four click commands from the item go to the delete label, the
 * avatar, the rename label and the whole row. Changes and item swaps only set bits under the lock
 * and request a rebind; executeBindings then reads and clears the bits and updates only the views
 * whose mask matches.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.brimevex.gps.ui.activity.ManagePersonActivity;
import com.teredy.whereis.R;
import common.binding.command.Callback;
import common.binding.adapter.view.ViewAdapter;
import app.mvvm.binding.adapter.image.ImageBindings;

public class ManagePersonBindingImpl extends ManagePersonBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;
    static {
        // With no id map, all six slots are filled from the layout's binding tags.
        sViewsWithIds = null;
    }
    // Bits 0-2: observed fields changed, bit 3: view model set, bit 4: initial binding
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;
    public final TextView imeiText;
    public final TextView renameText;

    public ManagePersonBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }


    public ManagePersonBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed fields, local ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
            , (TextView) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.deleteText.setTag(null);
        this.avatarImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // imeiText and renameText are declared only in this class; slot 3 shows the IMEI and slot
        // 5 takes the rename click.
        this.imeiText = (TextView) bindings[3];
        this.imeiText.setTag(null);
        this.renameText = (TextView) bindings[5];
        this.renameText.setTag(null);
        this.nameText.setTag(null);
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
            // 0x10 is the rebind bit and is part of every mask tested in executeBindings, so it
            // alone runs all branches.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids follow the updateRegistration calls: 0 plate text, 1 IMEI, 2 avatar.
        switch (localFieldId) {
            case 0 :
                return onChangePlateText((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeImei((ObservableField<String>) object, fieldId);
            case 2 :
                return onChangeAvatar((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangePlateText(ObservableField<String> ManagePersonViewModelPlateText, int fieldId) {
        // Only the whole-object notification, id 0, sets a bit; other ids return false and cause
        // no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeImei(ObservableField<String> ManagePersonViewModelImei, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAvatar(ObservableField<String> ManagePersonViewModelAvatar, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Accepts only variable id 1; any other id is refused with false.
        if (1 == variableId) {
            setViewModel((ManagePersonActivity.DeviceItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(ManagePersonActivity.DeviceItem viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Sets 0x8 so the commands and all three fields are fetched again from the new item; a
            // null item sets all of them to null.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so changes that arrive during the pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            Callback<kotlin.Unit> viewModelNicknameCommand = null;
            ObservableField<String> viewModelAvatar = null;
            String viewModelAvatarM = null;
            ObservableField<String> viewModelPlateText = null;
            String viewModelImeiM = null;
            String viewModelPlateTextM = null;
            Callback<kotlin.Unit> viewModelDeleteCommand = null;
            ObservableField<String> viewModelImei = null;
            Callback<kotlin.Unit> viewModelMapCommand = null;
            Callback<kotlin.Unit> viewModelImageCommand = null;
            ManagePersonActivity.DeviceItem viewModel = this.viewModel;

        if ((dirtyFlags & 0x1fL) != 0) {
            // The commands come from plain getters rather than observed fields, so they are
            // refreshed only by the item bit 0x8 or the rebind bit 0x10.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        viewModelMapCommand = viewModel.getMapCommand();
                        viewModelDeleteCommand = viewModel.getDeleteCommand();
                        viewModelNicknameCommand = viewModel.getNicknameCommand();
                        viewModelImageCommand = viewModel.getImageCommand();
                    }
            }
            // Example: a plate text change sets 0x1. Since 0x1 & 0x19 is nonzero, nameText
            // updates, while 0x1 & 0x1a, 0x1 & 0x1c and 0x1 & 0x18 are all zero, so the IMEI,
            // avatar and clicks are left alone.
            if ((dirtyFlags & 0x19L) != 0) {
                        if (viewModel != null) {
                            viewModelPlateText = viewModel.getPlateText();
                        }
                        // Re-registering moves the listener from the previous item's field to this
                        // one, or just drops it when the item or field is null.
                        updateRegistration(0, viewModelPlateText);
                        if (viewModelPlateText != null) {
                            viewModelPlateTextM = viewModelPlateText.get();
                        }
            }
            if ((dirtyFlags & 0x1aL) != 0) {
                        if (viewModel != null) {
                            viewModelImei = viewModel.getImei();
                        }
                        updateRegistration(1, viewModelImei);
                        if (viewModelImei != null) {
                            viewModelImeiM = viewModelImei.get();
                        }
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                        if (viewModel != null) {
                            viewModelAvatar = viewModel.getAvatar();
                        }
                        updateRegistration(2, viewModelAvatar);
                        if (viewModelAvatar != null) {
                            viewModelAvatarM = viewModelAvatar.get();
                        }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
                ViewAdapter.onClickCommand(this.deleteText, viewModelDeleteCommand);
                ViewAdapter.onClickCommand(this.avatarImage, viewModelImageCommand);
                // The map command is attached to the row's root layout rather than to a single
                // child view.
                ViewAdapter.onClickCommand(this.rootLayout, viewModelMapCommand);
                ViewAdapter.onClickCommand(this.renameText, viewModelNicknameCommand);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
                // A null avatar value, from a missing item or field, still calls the loader, with
                // account_circle as the fallback drawable.
                ImageBindings.loadImage(this.avatarImage, viewModelAvatarM, AppCompatResources.getDrawable(avatarImage.getContext(), R.drawable.account_circle));
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                TextViewBindingAdapter.setText(this.imeiText, viewModelImeiM);
        }
        if ((dirtyFlags & 0x19L) != 0) {
                // nameText shows the plate text field.
                TextViewBindingAdapter.setText(this.nameText, viewModelPlateTextM);
        }
    }

}
