/*
 * Adds nothing to ActivityOrderDetailBinding: the constructor passes straight through, so the
 * strategy screen gets exactly that binding's views and behaviour.
 */
package com.app.gps.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.ui.databinding.ActivityOrderDetailBinding;

/**
 * Binding of the strategy screen: the same text view (tv) as the order detail screen's twin layout.
 */
public class ActivityStrategyBinding extends ActivityOrderDetailBinding {

    public ActivityStrategyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
