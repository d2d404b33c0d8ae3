/*
 * Turns an inflated layout root into the binding class for that layout, matching both the layout
 * id and the tag on the root view.
 */
package com.app.gps;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.app.gps.databinding.ActivityStrategyBinding;
import com.app.gps.databinding.ActivityStrategyListBinding;
import com.app.gps.databinding.ItemStrategyBinding;
import com.app.gps.databinding.ItemStrategyHeaderBinding;
import com.teredy.whereis.R;

/**
 * Binding mapper of the com.app.gps module: its four strategy layouts. The app's mapper lists it as a dependency.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        Object tag = view.getTag();
        // Both checks must pass. A root with no tag, or with another layout's tag, gives null
        // rather than a binding of the wrong shape.
        if (layoutId == R.layout.activity_strategy && "layout/activity_strategy_0".equals(tag)) {
            return new ActivityStrategyBinding(bindingComponent, view);
        } else if (layoutId == R.layout.activity_strategy_list && "layout/activity_strategy_list_0".equals(tag)) {
            return new ActivityStrategyListBinding(bindingComponent, view);
        } else if (layoutId == R.layout.item_strategy_header && "layout/item_strategy_header_0".equals(tag)) {
            return new ItemStrategyHeaderBinding(bindingComponent, view);
        } else if (layoutId == R.layout.item_strategy && "layout/item_strategy_0".equals(tag)) {
            return new ItemStrategyBinding(bindingComponent, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Binding from several root views is not supported here; this always returns null.
        return null;
    }

    @Override
    public String convertBrIdToString(int id) {
        // No BR id names are provided; this always returns null.
        return null;
    }
}
