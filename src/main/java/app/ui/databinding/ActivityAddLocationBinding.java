/*
 * Binds an add-location screen, turning two rows into click targets for commands taken from a
 * LocationOptions object. Setting the options directly or through setVariable with id 7 sets a
 * dirty bit and requests a rebind. executeBindings later reads and clears the bits under the
 * object's lock and attaches the commands to the rows. The app bar view is looked up by id and
 * handed to the superclass, while the root and the two rows come from the leading slots of the
 * bindings array.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.AddLocationActivity;
import com.teredy.whereis.R;
import androidx.databinding.DataBindingComponent;
import common.binding.command.Callback;
import common.binding.adapter.view.ViewAdapter;

public class ActivityAddLocationBinding extends AddLocationBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the app bar in slot 3; slots 0 to 2 hold the root and the two rows, so mapBindings
        // is asked for 4 slots.
        sViewsWithIds.put(R.id.appbar_layout, 3);
    }

    /**
     * Bit 1 marks a new options object and bit 2 a full refresh. The initial -1 is overwritten
     * with 2 by the constructor's invalidateAll.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;
    public final RelativeLayout firstLayout;
    public final RelativeLayout secondLayout;

    public ActivityAddLocationBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ActivityAddLocationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (View) bindings[3]);
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        firstLayout = (RelativeLayout) bindings[1];
        firstLayout.setTag(null);
        secondLayout = (RelativeLayout) bindings[2];
        secondLayout.setTag(null);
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
            // Assigns rather than ORs, leaving only bit 2 set, which the mask 3 in executeBindings
            // still matches.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 7 is the only id this binding takes; any other id returns false so the caller knows
        // nothing was applied.
        if (7 == variableId) {
            setLocationOptions((AddLocationActivity.LocationOptions) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLocationOptions(AddLocationActivity.LocationOptions viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        // Tells observers of this binding that variable 7 changed; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        Callback<kotlin.Unit> addUserCommand = null;
        Callback<kotlin.Unit> addGpsCommand = null;
        // Taking and clearing the bits under the lock means a change that arrives during the pass
        // sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AddLocationActivity.LocationOptions viewModel = this.viewModel;
        // Mask 3 matches both a new options object (1) and a full refresh (2).
        if ((dirtyFlags & 3L) != 0) {

            // With no options object both commands stay null, and the rows are given null
            // commands.
            if (viewModel != null) {
                addGpsCommand = viewModel.getAddGpsCommand();
                addUserCommand = viewModel.getAddPersonCommand();
            }
        }
        if ((dirtyFlags & 3L) != 0) {
            // The pairing crosses over: firstLayout gets the add-person command and secondLayout
            // the GPS command.
            ViewAdapter.onClickCommand(this.firstLayout, addUserCommand);
            ViewAdapter.onClickCommand(this.secondLayout, addGpsCommand);
        }
    }
}
