/*
 * Abstract binding for one order list row. A subclass constructor supplies five TextViews (status,
 * price, time, address and remark), which stay fixed, and the row's OrderItemViewModel is held in
 * the public orderInfo field.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.OrderListActivity;

public abstract class OrderListBinding extends ViewDataBinding {

    /**
     * This class declares no setter or getter for it, so nothing here requests a rebind when it
     * changes.
     */
    public OrderListActivity.OrderItemViewModel orderInfo;

    public final TextView statusView;
    public final TextView priceView;
    public final TextView timeView;
    public final TextView addressView;
    public final TextView remarkView;

    public OrderListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView statusView
        , TextView priceView
        , TextView timeView
        , TextView addressView
        , TextView remarkView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.statusView = statusView;
        this.priceView = priceView;
        this.timeView = timeView;
        this.addressView = addressView;
        this.remarkView = remarkView;
    }

}
