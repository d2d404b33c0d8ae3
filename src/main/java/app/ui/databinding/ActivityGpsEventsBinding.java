/*
 * Binds a GPS event list screen to an EventListLoader. A MultiStateView shows the loader's view
 * state, and an XRecyclerView shows its items, refresh spinner, load-more switch, footer state and
 * refresh and load-more commands. Five observables on the loader are watched as local fields 0 to
 * 4, each with its own dirty bit (1, 2, 4, 8, 16); bit 32 marks a new loader and bit 64 a full
 * refresh. onFieldChange and setViewModel only set bits, and executeBindings reads them,
 * re-registers the observables and pushes only the affected values to the views.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.brimevex.common.widget.DateSelectorView;
import com.brimevex.gps.ui.actmap.GpsEventsActivity;
import com.teredy.whereis.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableList;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;
import common.binding.command.Callback;
import common.binding.adapter.list.ListBindings;

public class ActivityGpsEventsBinding extends GpsEventsBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Views found by id fill slots 3 to 7. Slots 0 to 2 are the root, the state view and the
        // list, so 8 slots are mapped.
        sViewsWithIds.put(R.id.appbar_layout, 3);
        sViewsWithIds.put(R.id.table_head, 4);
        sViewsWithIds.put(R.id.divider_line_below_header, 5);
        sViewsWithIds.put(R.id.divider, 6);
        sViewsWithIds.put(R.id.dd_content, 7);
    }

    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public ActivityGpsEventsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ActivityGpsEventsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of observable slots, one for each case in onFieldChange.
        super(bindingComponent, root, 5, (View) bindings[3], (FrameLayout) bindings[7], (View) bindings[6], (View) bindings[5],
                (MultiStateView) bindings[1], (XRecyclerView) bindings[2], (DateSelectorView) bindings[4]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        stateView.setTag(null);
        recyclerView.setTag(null);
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
            // Only bit 64 is set, and every mask in executeBindings contains 0x40, so a full
            // refresh updates everything.
            mDirtyFlags = 64;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings, so each cast
        // relies on that slot holding the matching observable type.
        switch (localFieldId) {
            case 0:
                return onChangeItems(
                        (ObservableList<GpsEventsActivity.EventItemViewModel>) object, fieldId);
            case 1:
                return onChangeState(
                        (ObservableField<MultiStateView.ViewState>) object, fieldId);
            case 2:
                return onChangeRefreshing((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeCount((ObservableInt) object, fieldId);
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            setViewModel((GpsEventsActivity.EventListLoader) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(GpsEventsActivity.EventListLoader Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 32 appears in every mask of executeBindings, so a new loader rebinds all of its
            // values.
            mDirtyFlags |= 32;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public final boolean onChangeEnabled(ObservableBoolean enabled, int fieldId) {
        // fieldId 0 means the observable's value changed. Returning true makes the framework
        // request a rebind, while other ids return false and cause none.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeCount(ObservableInt count, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeRefreshing(ObservableBoolean refreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeItems(ObservableList<GpsEventsActivity.EventItemViewModel> items, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    public final boolean onChangeState(ObservableField<MultiStateView.ViewState> state, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        boolean refreshingGet = false;
        MultiStateView.ViewState stateGet = null;
        boolean enabledGet = false;
        int countGet = 0;
        Callback<Integer> onLoadMore = null;
        Callback<Integer> onRefresh = null;

        synchronized (this) {
            // The bits are copied and cleared together under the lock, so changes during this pass
            // mark the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableList<GpsEventsActivity.EventItemViewModel> items = null;
        GpsEventsActivity.EventListLoader Item = this.item;
        ItemBinding itemBinding = null;
        ObservableField<MultiStateView.ViewState> state = null;
        ObservableBoolean refreshing = null;
        ObservableBoolean enabled = null;
        ObservableInt count = null;

        // 0x7f covers every bit, and each inner mask pairs one field's bit with 0x60 (new loader
        // or full refresh). For example, if hasMore changes, onChangeEnabled sets 8 and only the
        // 0x68 blocks match, so only the load-more switch is updated.
        if ((dirtyFlags & 0x7fL) != 0) {
            if ((dirtyFlags & 0x61L) != 0) {
                if (Item != null) {
                    items = Item.items;
                    itemBinding = Item.itemBinding;
                }
                // Registering the current list in slot 0, or null when there is no loader, drops
                // the watch on any previous loader's list.
                updateRegistration(0, items);
            }
            if ((dirtyFlags & 0x62L) != 0) {
                if (Item != null) {
                    state = Item.viewState;
                }
                updateRegistration(1, state);
                if (state != null) {
                    stateGet = state.get();
                }
            }
            // The commands are plain fields, not observables, so they are re-read only for a new
            // loader or a full refresh.
            if ((dirtyFlags & 0x60L) != 0) {
                if (Item != null) {
                    onRefresh = Item.refreshCommand;
                    onLoadMore = Item.loadMoreCommand;
                }
            }
            if ((dirtyFlags & 0x64L) != 0) {
                if (Item != null) {
                    refreshing = Item.loading;
                }
                updateRegistration(2, refreshing);
                // With a null loader or observable, the defaults (false, null, 0) are what reach
                // the views.
                if (refreshing != null) {
                    refreshingGet = refreshing.get();
                }
            }
            if ((dirtyFlags & 0x68L) != 0) {
                if (Item != null) {
                    enabled = Item.hasMore;
                }
                updateRegistration(3, enabled);
                if (enabled != null) {
                    enabledGet = enabled.get();
                }
            }
            if ((dirtyFlags & 0x70L) != 0) {
                if (Item != null) {
                    count = Item.footerState;
                }
                updateRegistration(4, count);
                if (count != null) {
                    countGet = count.get();
                }
            }
        }
        if ((dirtyFlags & 0x62L) != 0) {
            ListBindings.setViewState(this.stateView, stateGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            this.recyclerView.setRefreshing(refreshingGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            ListBindings.setLoadingMoreEnabled(this.recyclerView, enabledGet);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            ListBindings.setFooterState(this.recyclerView, countGet);
        }
        // Items and item binding come from the same loader, so the adapter is set with both at
        // once.
        if ((dirtyFlags & 0x61L) != 0) {
            BindingRecyclerViewAdapters.setAdapter(this.recyclerView, itemBinding, items, null, null, null, null);
        }
        if ((dirtyFlags & 0x60L) != 0) {
            ListBindings.setLoadingCommands(this.recyclerView, onRefresh, onLoadMore);
        }
    }
}
