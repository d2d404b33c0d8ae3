/*
 * Fills an order row from an OrderItemViewModel. setOrderInfo stores the model, sets bit 0x2 and
 * requests a rebind. executeBindings copies five observable fields into the five text views and
 * puts payCommand on the whole row. Those fields are read once per pass and are not observed. A
 * change to them shows only after setOrderInfo or invalidateAll runs again.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.activity.OrderListActivity;
import com.teredy.whereis.R;
import common.binding.adapter.view.ViewAdapter;

/**
 * Binding of an order row: status, amount, time, goods name and order id; a click on the row runs the pay command.
 */
public class ItemOrderBinding extends OrderListBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 5 of the six-slot array that mapBindings returns. The constructor casts them
        // in this same order.
        sViewsWithIds.put(R.id.statusView, 1);
        sViewsWithIds.put(R.id.priceView, 2);
        sViewsWithIds.put(R.id.timeView, 3);
        sViewsWithIds.put(R.id.addressView, 4);
        sViewsWithIds.put(R.id.remarkView, 5);
    }
    public long mDirtyFlags = -1L;

    public ItemOrderBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ItemOrderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of arguments must follow OrderListBinding's constructor. All five are
        // TextViews, so a swap still compiles but binds the wrong view.
        super(bindingComponent, root, 0, (TextView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5]);
        setRootTag(root);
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only variable id 1 is accepted. Any other id returns false and leaves orderInfo
        // untouched.
        if (1 == variableId) {
            setOrderInfo((OrderListActivity.OrderItemViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setOrderInfo(OrderListActivity.OrderItemViewModel orderInfo) {
        // The model is stored before the dirty bit is set, so the rebind that follows reads the
        // new value.
        this.orderInfo = orderInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OrderListActivity.OrderItemViewModel order = this.orderInfo;
        // 0x6 covers the model bit 0x2 and the full-rebind bit 0x4. After construction plus
        // setOrderInfo the flags are 0x6, so the block runs. A null order leaves the old text and
        // click handler in place.
        if ((dirtyFlags & 0x6L) != 0 && order != null) {
            statusView.setText(order.statusText.get());
            priceView.setText(order.amountText.get());
            timeView.setText(order.createTime.get());
            // goodsName is written to addressView and orderId to remarkView. The view names do not
            // match what they show.
            addressView.setText(order.goodsName.get());
            remarkView.setText(order.orderId.get());
            ViewAdapter.onClickCommand(getRoot(), order.payCommand);
        }
    }
}
