/*
 * Binds the car map screen's views to a Cars2MapActivity.FriendPanel model. The location text and
 * the self-name text follow two observable fields of the model, the included left drawer gets the
 * model's statusModel, and two views send their clicks back to the model. Setters and field-change
 * callbacks only set bits in mDirtyFlags and ask for a rebind. executeBindings later takes and
 * clears those bits, re-reads just the values they mark, and updates the views. It then runs the
 * included drawer binding and any inflated map stub binding. Bit 0x1 is addLocationText, 0x2 the
 * drawer, 0x4 selfName, 0x8 the model and 0x10 a full invalidate.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import app.mine.viewmodel.ProfileMenu;
import ui.listener.ClickListener;
import com.brimevex.gps.ui.actmap.Cars2MapActivity;
import com.teredy.whereis.R;

/**
 * Implements ClickCallback so both ClickListener instances send their clicks to onItemClick, which
 * tells them apart by the integer id each was built with.
 */
public class Cars2MapBindingImpl extends Cars2MapBinding implements ClickListener.ClickCallback  {

    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    static {
        // Twenty binding slots. The view at slot 5 (headerLayout) holds an include of
        // left_drawer_content, and that include's binding goes into slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(20);
        sIncludes.setIncludes(
            5,
            new String[] {"left_drawer_content"},
            new int[] {6},
            new int[] {R.layout.left_drawer_content});
        // Views found only by id, without a binding tag, are mapped to slots 7 to 19 so that
        // mapBindings places them where the second constructor reads them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 7);
        sViewsWithIds.put(R.id.myLayout, 8);
        sViewsWithIds.put(R.id.moreMenu, 9);
        sViewsWithIds.put(R.id.img_more, 10);
        sViewsWithIds.put(R.id.newMsgTip, 11);
        sViewsWithIds.put(R.id.viewstub_map, 12);
        sViewsWithIds.put(R.id.myPosition, 13);
        sViewsWithIds.put(R.id.location_item_time, 14);
        sViewsWithIds.put(R.id.locat_guiji_tv, 15);
        sViewsWithIds.put(R.id.location_item_content, 16);
        sViewsWithIds.put(R.id.closeReport, 17);
        sViewsWithIds.put(R.id.bottomLayout, 18);
        sViewsWithIds.put(R.id.ad, 19);
    }
    // views
    public final ImageView backButton;
    /**
     * Both listeners are created once in the constructor. executeBindings attaches them only on a
     * full invalidate (bit 0x10), since neither depends on the model.
     */
    public final android.view.View.OnClickListener locationClickListener;
    public final TextView locationText;
    public final LinearLayout headerLayout;
    public final android.view.View.OnClickListener moreClickListener;

    public Cars2MapBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and fills a 20-entry array by slot, using
        // sIncludes and sViewsWithIds for the slots that binding tags don't cover.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    public Cars2MapBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (LinearLayout) bindings[19]
            , (LinearLayout) bindings[7]
            , (FrameLayout) bindings[18]
            , (TextView) bindings[17]
            , (DrawerLayout) bindings[0]
            , (ImageView) bindings[10]
            , (LeftDrawerContentBinding) bindings[6]
            , (TextView) bindings[15]
            , (TextView) bindings[16]
            , (TextView) bindings[1]
            , (TextView) bindings[14]
            , (LinearLayout) bindings[3]
            , (RelativeLayout) bindings[9]
            , (LinearLayout) bindings[8]
            , (RelativeLayout) bindings[13]
            , (ImageView) bindings[11]
            , new ViewStubProxy((ViewStub) bindings[12])
            );
        // Each view that carried a binding tag has it cleared once it is captured, and setRootTag
        // then ties the root view to this binding.
        this.titleText.setTag(null);
        this.selfNameText.setTag(null);
        this.moreMenu.setTag(null);
        this.backButton = (ImageView) bindings[2];
        this.backButton.setTag(null);
        this.locationText = (TextView) bindings[4];
        this.locationText.setTag(null);
        this.headerLayout = (LinearLayout) bindings[5];
        this.headerLayout.setTag(null);
        // Lets the map stub's binding, once the stub is inflated, know this binding as its
        // containing binding.
        viewStub.setContainingBinding(this);
        setRootTag(root);
        // listeners
        locationClickListener = new ClickListener(this, 1);
        moreClickListener = new ClickListener(this, 2);
        // Starts with only bit 0x10 set, so the first executeBindings fills every view and
        // attaches both listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // This binding's own flags are read under the lock. The included drawer is asked
        // separately, so a pending change that exists only in the drawer also makes this return
        // true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
            if (leftDrawerContent.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assignment replaces the flags rather than adding to them. Bit 0x10 is in every
            // mask executeBindings tests, so it alone refreshes everything. The drawer is
            // invalidated too because it tracks its own flags.
            mDirtyFlags = 16L;
        }
        leftDrawerContent.invalidateAll();
        requestRebind();
    }

    /**
     * Called for slot 0, which executeBindings registers to the model's addLocationText field. A
     * fieldId of 0 marks bit 0x1 and returns true so a rebind follows; any other fieldId is
     * ignored.
     */
    public final boolean onChangeSubtitleField(ObservableField<String> subtitleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeLeftDrawerContent(LeftDrawerContentBinding LeftDrawerContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Called for slot 2, which executeBindings registers to the model's selfName field. Bit 0x4
     * refreshes only selfNameText.
     */
    public final boolean onChangeTitleField(ObservableField<String> titleField, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSubtitleField((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeLeftDrawerContent((LeftDrawerContentBinding) object, fieldId);
            case 2 :
                return onChangeTitleField((ObservableField<String>) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Only variable id 7 is accepted. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((Cars2MapActivity.FriendPanel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(Cars2MapActivity.FriendPanel viewModel) {
        // Setting bit 0x8 makes the next pass re-read every model-dependent value and move both
        // field registrations to the new model. A null model blanks both texts and gives the
        // drawer a null item.
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on to the included drawer so that anything lifecycle-aware bound inside it
        // follows the same owner.
        leftDrawerContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a change that arrives while the
        // views are being set marks fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Cars2MapActivity.FriendPanel viewModel = this.viewModel;
        java.lang.String viewModelSelfNameGet = null;
        ProfileMenu viewModelStatusModel = null;
        java.lang.String viewModelAddLocationTextGet = null;

        // Example: if only selfName changed, dirtyFlags is 0x4. Testing against 0x1d is nonzero,
        // 0x19 and 0x18 miss, and 0x1c hits, so only selfName is read and only selfNameText is set
        // below.
        if ((dirtyFlags & 0x1dL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                ObservableField<String> viewModelAddLocationText = null;
                if (viewModel != null) {
                    viewModelAddLocationText = viewModel.addLocationText;
                }
                // Re-registering slot 0 moves the change listener to the current model's field, or
                // drops it when there is no field, so later edits arrive through onFieldChange.
                updateRegistration(0, viewModelAddLocationText);
                if (viewModelAddLocationText != null) {
                    viewModelAddLocationTextGet = viewModelAddLocationText.get();
                }
            }
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelStatusModel = viewModel.statusModel;
            }
            if ((dirtyFlags & 0x1cL) != 0) {
                ObservableField<String> viewModelSelfName = null;
                if (viewModel != null) {
                    viewModelSelfName = viewModel.selfName;
                }
                updateRegistration(2, viewModelSelfName);
                if (viewModelSelfName != null) {
                    viewModelSelfNameGet = viewModelSelfName.get();
                }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // statusModel is read without a registration, so the drawer gets a new item only when
            // the model is set or everything is invalidated.
            this.leftDrawerContent.setItem(viewModelStatusModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.selfNameText, viewModelSelfNameGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Clicks on moreMenu reach onItemClick with id 2, and clicks on backButton with id 1.
            this.moreMenu.setOnClickListener(this.moreClickListener);
            this.backButton.setOnClickListener(this.locationClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            TextViewBindingAdapter.setText(this.locationText, viewModelAddLocationTextGet);
        }
        // Child bindings run after this binding's views are set, so the drawer binds its new item
        // in the same pass. The map stub has a binding only after it has been inflated.
        ViewDataBinding.executeBindingsOn(leftDrawerContent);
        if ((viewStub.getBinding() != null)) {
            ViewDataBinding.executeBindingsOn(viewStub.getBinding());
        }
    }

    @Override
    public final void onItemClick(int Id, android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectnull = false;
        Cars2MapActivity.FriendPanel viewModel = this.viewModel;

        // Id 1 calls onLocationClick and id 2 calls onFriendClick. With no model set, the click
        // does nothing.
        switch(Id) {
            case 1: {
                viewModelJavaLangObjectnull = (viewModel) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModel.onLocationClick(callbackArg_0);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectnull = (viewModel) != (null);
                if (viewModelJavaLangObjectnull) {
                    viewModel.onFriendClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
