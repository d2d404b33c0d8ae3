/*
 * Binds the guide layout, whose only view looked up by id is the pager, and hands that pager to
 * the PagerBaseBinding constructor. There are no variables and no observed fields. The constructor
 * marks the binding dirty with 0x2 and requests a rebind, and executeBindings just clears the
 * flags.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.teredy.whereis.R;

/**
 * Binding of the guide screen: its pager.
 */
public class ActivityGuidBinding extends PagerBaseBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The pager's id maps to slot 1. That is why mapBindings is asked for two slots (root plus
        // pager) and the constructor casts bindings[1] to ViewPager.
        sViewsWithIds.put(R.id.viewpager, 1);
    }
    public long mDirtyFlags = -1L;

    public ActivityGuidBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ActivityGuidBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed up means no observable fields are watched, which matches onFieldChange
        // always returning false.
        super(bindingComponent, root, 0, (ViewPager) bindings[1]);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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
    }
}
