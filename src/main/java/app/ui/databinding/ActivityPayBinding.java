/*
 * Binds the pay screen's PayCommands to two clickable views through ViewAdapter.onClickCommand:
 * the pay button gets payCommand and the agreement view gets protocolCommand. setVariable routes
 * id 7 to setCommands, which stores the object, sets bit 0x2 and requests a rebind. The amount
 * text and WeChat check box are only exposed as fields; no data reaches them here.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.brimevex.gps.ui.activity.PayActivity;
import common.binding.adapter.view.ViewAdapter;
import com.teredy.whereis.R;

/**
 * Binding of the pay screen: amount, WeChat choice, the pay button and the agreement link bound to the commands.
 */
public class ActivityPayBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The amount text and check box sit at slots 3 and 4, while the constructor takes the pay
        // button and agreement view from slots 1 and 2. mapBindings fills five slots counting the
        // root.
        sViewsWithIds.put(R.id.amountText, 3);
        sViewsWithIds.put(R.id.weixinCheckBox, 4);
    }
    public long mDirtyFlags = -1L;
    public final TextView amountText;
    public final CheckBox weixinCheckBox;
    public final View payButton;
    public final View protocolText;
    public PayActivity.PayCommands commands;

    public ActivityPayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public ActivityPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are watched, so onFieldChange always answers false.
        super(bindingComponent, root, 0);
        this.amountText = (TextView) bindings[3];
        this.weixinCheckBox = (CheckBox) bindings[4];
        this.payButton = (View) bindings[1];
        this.protocolText = (View) bindings[2];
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
            // 0x4 also passes the 0x6 mask in executeBindings, so the first pass after
            // construction binds the commands if they are already set.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (7 == variableId) {
            setCommands((PayActivity.PayCommands) variable);
        } else {
            return false;
        }
        return true;
    }

    public void setCommands(PayActivity.PayCommands commands) {
        this.commands = commands;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public PayActivity.PayCommands getCommands() {
        return commands;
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
        PayActivity.PayCommands commands = this.commands;
        // 0x6 is the commands bit plus the full-rebind bit. With commands null nothing is called,
        // so handlers from an earlier pass are not replaced.
        if ((dirtyFlags & 0x6L) != 0 && commands != null) {
            ViewAdapter.onClickCommand(payButton, commands.payCommand);
            ViewAdapter.onClickCommand(protocolText, commands.protocolCommand);
        }
    }
}
