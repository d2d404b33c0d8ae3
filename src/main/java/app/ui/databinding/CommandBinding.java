/*
 * Binds a RecyclerView to the item list of a CommandActivity.ListViewModel. Setting the view model
 * or a change in the observed list sets bits in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits, moves the change listener to the current list, and hands the
 * list and its ItemBinding to BindingRecyclerViewAdapters. The recyclerView and commandState
 * fields come from CommandBase and are shared with these methods.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevex.gps.ui.actmap.CommandActivity;
import com.teredy.whereis.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import me.tatarka.bindingcollectionadapter2.ItemBinding;

public class CommandBinding extends CommandBase {

    public static final ViewDataBinding.IncludedLayouts EMPTY_INCLUDES = null;
    /**
     * Places the app bar view, looked up by its id, at index 2 of the array that mapBindings
     * returns.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(R.id.appbar_layout, 2);
    }

    public final RelativeLayout mRoot;
    /**
     * Bit 0 means the list changed, bit 1 a new view model, bit 2 a full refresh. The
     * constructor's invalidateAll replaces the starting -1 with 4.
     */
    public long mDirtyFlags = -1;

    public CommandBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects 3 views, indices 0 to 2, into the array that the next constructor
        // unpacks.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, EMPTY_INCLUDES, VIEW_IDS));
    }

    public CommandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, is reserved for the list. bindings[2] is the app bar view
        // and bindings[1] is the RecyclerView.
        super(bindingComponent, root, 1
                , (View) bindings[2]
                , (RecyclerView) bindings[1]
        );
        this.mRoot = (RelativeLayout) bindings[0];
        // Tags are cleared once mapBindings has used them to find the views.
        this.mRoot.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings, so the adapter is set even before any view model
        // arrives. In that case both list and item binding are null.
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
            // Plain assignment: any pending bits are replaced by bit 2 alone, and the 0x7 mask in
            // executeBindings treats that as a full refresh.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one registered, holding the list from updateRegistration(0, list).
        // Any other slot returns false, so no rebind is requested.
        switch (localFieldId) {
            case 0: {
                return onListChanged((ObservableList<CommandActivity.CommandItem>) object, fieldId);
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 7 is accepted. Any other id returns false so the caller knows it was
        // not applied.
        if (7 == variableId) {
            setViewModel((CommandActivity.ListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(CommandActivity.ListViewModel CommandState) {
        this.commandState = CommandState;
        synchronized (this) {
            // Bit 1 forces the list and item binding to be re-read from the new model in the next
            // executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onListChanged(ObservableList<CommandActivity.CommandItem> ObservableList, int fieldId) {
        // Only fieldId 0 marks bit 0 and returns true, which requests a rebind. Other field ids
        // are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and cleared under the lock. A change that arrives while binding
            // is running then sets fresh bits and triggers another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ItemBinding<CommandActivity.CommandItem> listItemBinding = null;
        ObservableList<CommandActivity.CommandItem> list = null;
        CommandActivity.ListViewModel commandState = this.commandState;

        if ((dirtyFlags & 0x7L) != 0) {

            if (commandState != null) {
                listItemBinding = commandState.itemBinding;
                list = commandState.items;
            }
            // Moves the slot 0 listener to the current list, or clears it when the model is null.
            // Later edits to the list reach onFieldChange through this listener.
            updateRegistration(0, list);
        }

        if ((dirtyFlags & 0x7L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, listItemBinding, list, null, null, null, null);
        }
    }

}
