/*
 * Watches two observable fields of the list loader, its items (local id 0) and its footerState
 * (local id 1), and records their changes as dirty bits. executeBindings then redoes only the
 * affected parts. Setting a new loader, or invalidating, marks everything, which rebinds the
 * adapter, the loading commands and the footer.
 */
package com.app.gps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.StrategyListActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.teredy.whereis.R;

import common.binding.adapter.list.ListBindings;
import me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters;

/**
 * Binds the strategy list to the loader's items, its pull / load-more commands and its footer state.
 * Dirty bits: 1 items, 2 footer state, 4 loader, 8 full rebind.
 */
public class ActivityStrategyListBinding extends ViewDataBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The recycler view is found by its id and lands in slot 1 of the two-slot bindings array.
        sViewsWithIds.put(R.id.recyclerView, 1);
    }
    /**
     * Starts at the full-rebind bit so that the first executeBindings binds everything.
     */
    public long mDirtyFlags = 0x8L;
    public final XRecyclerView recyclerView;
    public StrategyListActivity.StrategyItemLoader viewModel;

    public ActivityStrategyListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 2);
        this.recyclerView = (XRecyclerView) ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds)[1];
        setRootTag(root);
        requestRebind();
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return mDirtyFlags != 0;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 7 is the loader; ItemStrategyHeaderBinding uses the same id for its header.
        if (7 == variableId) {
            setViewModel((StrategyListActivity.StrategyItemLoader) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(StrategyListActivity.StrategyItemLoader viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        requestRebind();
    }

    public StrategyListActivity.StrategyItemLoader getViewModel() {
        return viewModel;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            // Only whole-object changes (fieldId 0) count. A change on items sets bit 1, and a
            // change on footerState sets bit 2.
            mDirtyFlags |= localFieldId == 0 ? 0x1L : 0x2L;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock, so a change that arrives during binding
        // sets fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StrategyListActivity.StrategyItemLoader vm = this.viewModel;
        ObservableList<StrategyListActivity.StrategyItem> items = vm != null ? vm.items : null;
        ObservableInt footerState = vm != null ? vm.footerState : null;
        // 0xd is bits 1, 4 and 8. A footer-only change (0x2) therefore skips this block, so the
        // adapter is not reset.
        if ((dirtyFlags & 0xdL) != 0) {
            // Registering ties local ids 0 and 1 to the current loader's fields and replaces any
            // registrations from an earlier loader.
            updateRegistration(0, items);
            updateRegistration(1, footerState);
            BindingRecyclerViewAdapters.setAdapter(recyclerView, vm != null ? vm.itemBinding : null, items, null, null, null, null);
            if (vm != null) {
                ListBindings.setLoadingCommands(recyclerView, vm.refreshCommand, vm.loadMoreCommand);
            }
        }
        // 0xe is bits 2, 4 and 8. With no loader, the footer is left as it was.
        if ((dirtyFlags & 0xeL) != 0 && footerState != null) {
            ListBindings.setFooterState(recyclerView, footerState.get());
        }
    }
}
