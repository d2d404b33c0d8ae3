/*
 * Binds one guide row. setVariable stores the row's item and schedules a bind; executeBindings
 * then copies the item's four text fields into the views and sets the row's click command.
 */
package com.app.gps.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.StrategyListActivity;

import common.binding.adapter.view.ViewAdapter;

/**
 * Binding of a strategy row: name, title, time and read count; a click opens the guide.
 */
public class ItemStrategyBinding extends ViewDataBinding {
    public boolean mDirty;
    public final TextView nameText;
    public final TextView titleText;
    public final TextView timeText;
    public final TextView readCountText;
    public StrategyListActivity.StrategyItem item;

    public ItemStrategyBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root, plus the four text views in slots 1 to 4. They are not found by
        // view id, since no id table is passed.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, null));
    }

    private ItemStrategyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are registered, so a later set on the item's fields goes unseen.
        // The row changes only when setVariable or invalidateAll binds again.
        super(bindingComponent, root, 0);
        nameText = (TextView) bindings[1];
        titleText = (TextView) bindings[2];
        timeText = (TextView) bindings[3];
        readCountText = (TextView) bindings[4];
        // No bind is requested here, so the row stays empty until an item is set.
        setRootTag(root);
    }

    @Override
    public synchronized boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (1 == variableId) {
            item = (StrategyListActivity.StrategyItem) variable;
            invalidateAll();
            return true;
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        mDirty = false;
        StrategyListActivity.StrategyItem item = this.item;
        // A null item clears all four texts and removes the click command.
        nameText.setText(item != null ? item.name.get() : null);
        titleText.setText(item != null ? item.title.get() : null);
        timeText.setText(item != null ? item.time.get() : null);
        readCountText.setText(item != null ? item.readCount.get() : null);
        ViewAdapter.onClickCommand(getRoot(), item != null ? item.clickCommand : null);
    }
}
