/*
 * Binds a debug dump row layout that has no variables and no views with ids. The constructor marks
 * the binding dirty and requests a rebind, and executeBindings only clears that flag. setVariable
 * and onFieldChange always refuse.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.teredy.whereis.R;

/**
 * Binding of a debug dump row: only its root.
 */
public class ItemDebugDumplistBinding extends ViewDataBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Empty, so mapBindings finds no view by id and the constructor ignores its result.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
    }
    /**
     * Starts at -1 with every bit set, so hasPendingBindings reports true until executeBindings
     * first runs.
     */
    public long mDirtyFlags = -1L;

    public ItemDebugDumplistBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ItemDebugDumplistBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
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
            // 0x2 is the only bit this binding ever sets. Any nonzero value keeps
            // hasPendingBindings true.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id tells the caller that this layout holds no variable to set.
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
            // The flags are read and cleared under the same lock, so a concurrent invalidateAll is
            // not lost between the two steps.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
