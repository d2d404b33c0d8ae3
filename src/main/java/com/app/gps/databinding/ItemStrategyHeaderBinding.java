/*
 * Binds the header row of the guide list. Only the root view is used, and its click is tied to the
 * header's command.
 */
package com.app.gps.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.StrategyListActivity;

import common.binding.adapter.view.ViewAdapter;

/**
 * Binding of the strategy list's header: a click on it runs the header's command.
 */
public class ItemStrategyHeaderBinding extends ViewDataBinding {
    public boolean mDirty;
    public StrategyListActivity.StrategyHeader viewModel;

    public ItemStrategyHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // No observable fields are watched, so the click command is read again only when a new
        // header is set or the binding is invalidated.
        super(bindingComponent, root, 0);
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
        // Id 7, the same id ActivityStrategyListBinding uses for its loader.
        if (7 == variableId) {
            setViewModel((StrategyListActivity.StrategyHeader) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(StrategyListActivity.StrategyHeader viewModel) {
        this.viewModel = viewModel;
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        mDirty = false;
        // With no header set, the root's click command is cleared.
        ViewAdapter.onClickCommand(getRoot(), viewModel != null ? viewModel.clickCommand : null);
    }
}
