/*
 * Binds one menu item, a MyFragment.MenuItem2 with an observable icon resource and title, into an
 * ImageView and a TextView. Bits 0x1 and 0x2 mark an iconRes or title change in listener slots 0
 * and 1, bit 0x4 marks a new view model and bit 0x8 a full refresh. executeBindings takes the bits
 * and updates only the view whose mask matches.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.mvvm.binding.adapter.image.ImageBindings;
import com.brimevex.gps.ui.home.MyFragment;

public class ItemMyFragmentBinding extends MyFragmentBase {

    public static final IncludedLayouts INCLUDES = null;

    /**
     * No view ids are looked up; all three views come from indexes 0 to 2 of the bindings array.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = null;
    // Bit flags of the bindings that still have to be evaluated.
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final ImageView iconView;
    public final TextView labelView;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 replaces any pending bits and is in both masks 0xd and 0xe, so the next pass
            // sets both the icon and the title.
            dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * Bit 0x1 tracks iconRes in slot 0. ObservableInt also reports value changes
     * with field id 0.
     */
    public final boolean onChangeViewModelIconRes(ObservableInt viewModelIconRes, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 0x2, slot 1, which holds title; a field id other than 0 returns false.
     */
    public final boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Slot 0 is iconRes, an ObservableInt, and slot 1 is title; other slots return false.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIconRes((ObservableInt) object, fieldId);
            case 1 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Only variable id 1 sets the view model; other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            setViewModel((MyFragment.MenuItem2) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * 0x4 is in both masks, so a new view model, or null, rereads both fields and re-registers
     * both slots.
     */
    @Override
    public void setViewModel(MyFragment.MenuItem2 viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public ItemMyFragmentBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }
    /**
     * Local field count 2 gives the two listener slots, and invalidateAll at the end schedules the
     * first full pass.
     */
    public ItemMyFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MyFragment.MenuItem2 viewModel = this.viewModel;
        int viewModelIconResGet = 0;
        String viewModelTitleGet = null;
        ObservableInt viewModelIconRes = null;
        ObservableField<String> viewModelTitle = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd is iconRes 0x1 plus new view model 0x4 plus refresh 0x8; 0xe swaps 0x1 for
                // title 0x2. A title change alone (0x2) therefore skips the icon.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.iconRes
                        viewModelIconRes = viewModel.getIconRes();
                    }
                    // Registered even when null, so the slot releases an icon field from a
                    // replaced view model.
                    updateRegistration(0, viewModelIconRes);

                    if (viewModelIconRes != null) {
                        // read viewModel.iconRes.get()
                        viewModelIconResGet = viewModelIconRes.get();
                    }
                }
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateRegistration(1, viewModelTitle);

                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // With no view model or no iconRes field, viewModelIconResGet stays 0 and
            // ImageBindings receives 0. The title likewise falls back to null text.
            ImageBindings.setImageResource(this.iconView, viewModelIconResGet);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            TextViewBindingAdapter.setText(this.labelView, viewModelTitleGet);
        }
    }
}
