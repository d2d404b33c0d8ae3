/*
 * Binds the travel screen's layout to a TravelViewModel. The constructor maps the inflated views
 * into slots, and each later change to the model or to its observed title field sets a bit in
 * mDirtyFlags and requests a rebind. executeBindings takes and clears those bits under the lock,
 * registers on the current title field and passes the title value to the avatar image loader. Once
 * the map view stub has been inflated, it also runs the pending bindings of the stub's own
 * binding.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.brimevex.common.widget.DateSelectorView;
import com.brimevex.gps.ui.actmap.CarsTravelActivity;
import com.teredy.whereis.R;
import app.mvvm.binding.adapter.image.ImageBindings;

public class CarsTravelBindingImpl extends CarsTravelBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array; slots 0 and 1 (root layout and
     * avatar) are not listed here and are filled from the layout's binding tags.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 2);
        sViewsWithIds.put(R.id.table_head, 3);
        sViewsWithIds.put(R.id.divider_line_below_header, 4);
        sViewsWithIds.put(R.id.viewstub_map, 5);
        sViewsWithIds.put(R.id.bottomView, 6);
        sViewsWithIds.put(R.id.date, 7);
        sViewsWithIds.put(R.id.userName, 8);
        sViewsWithIds.put(R.id.userId, 9);
        sViewsWithIds.put(R.id.changePerson, 10);
        sViewsWithIds.put(R.id.start, 11);
        sViewsWithIds.put(R.id.seekBar, 12);
        sViewsWithIds.put(R.id.playSpeed, 13);
        sViewsWithIds.put(R.id.dd_content, 14);
    }
    // Bit 0: title changed, bit 1: view model set, bit 2: initial binding
    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public CarsTravelBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }


    public CarsTravelBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, and local id 0 is the title.
        super(bindingComponent, root, 1
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[10]
            , (RelativeLayout) bindings[7]
            , (FrameLayout) bindings[14]
            , (View) bindings[4]
            , (ImageView) bindings[1]
            , (TextView) bindings[13]
            , (SeekBar) bindings[12]
            , (ImageView) bindings[11]
            , (DateSelectorView) bindings[3]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , new ViewStubProxy((ViewStub) bindings[5])
            );
        this.avatar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Lets the stub proxy attach its inflated binding to this one, which is what makes
        // getBinding non-null in executeBindings.
        this.viewstubMap.setContainingBinding(this);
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
            // This assigns the flags rather than ORing them. Both branches in executeBindings test
            // 0x7, so bit 0x4 alone makes the first pass run all of them, even before a view model
            // is set.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitle((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelTitle(ObservableField<String> viewModelTitle, int fieldId) {
        // Field id 0 is the whole-object notification that ObservableField.set sends; any other id
        // returns false, so no rebind is requested.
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
        // 7 is the only variable id this layout accepts; any other id returns false.
        if (7 == variableId) {
            setViewModel((CarsTravelActivity.TravelViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CarsTravelActivity.TravelViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a change that arrives during this pass
        // sets new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
            CarsTravelActivity.TravelViewModel viewModel = mViewModel;
            String viewModelTitleM = null;

        if ((dirtyFlags & 0x7L) != 0) {
                    ObservableField<String> viewModelTitle = null;
                    if (viewModel != null) {
                        viewModelTitle = viewModel.title;
                    }
                    // Moves the listener for local id 0 to the current title field and drops the
                    // one on a replaced model's field; a null field only unregisters.
                    updateRegistration(0, viewModelTitle);
                    if (viewModelTitle != null) {
                        viewModelTitleM = viewModelTitle.get();
                    }
        }
        // Example: after setViewModel only 0x2 is set, and 0x2 & 0x7 is nonzero, so the avatar is
        // reloaded. With no view model, the loader receives null and the account_circle drawable.
        if ((dirtyFlags & 0x7L) != 0) {
                ImageBindings.loadImage(this.avatar, viewModelTitleM, AppCompatResources.getDrawable(avatar.getContext(), R.drawable.account_circle));
        }
        // getBinding stays null until the map stub is inflated, so this step is skipped before
        // then.
        if (this.viewstubMap.getBinding() != null) {
            executeBindingsOn(this.viewstubMap.getBinding());
        }
    }

}
