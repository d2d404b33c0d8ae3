/*
 * Binds an add-person screen that has no data-driven views. It hands the app bar and the QR-code
 * image, both found by id, to PersonBaseBinding and keeps the root layout itself. A callbacks
 * variable is accepted under id 7, and executeBindings only clears the dirty flags.
 */
package app.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.AddPersonActivity;
import com.teredy.whereis.R;
import androidx.databinding.DataBindingComponent;

public class ActivityAddPersonBinding extends PersonBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // These ids fill slots 1 and 2, and slot 0 is the tagged root, so 3 slots are mapped.
        sViewsWithIds.put(R.id.appbar_layout, 1);
        sViewsWithIds.put(R.id.QRCode, 2);
    }

    public long mDirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    public ActivityAddPersonBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ActivityAddPersonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (View) bindings[1]);
        rootLayout = (RelativeLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-refresh marker; executeBindings clears it without reading it.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (7 == variableId) {
            // A value of another type under id 7 makes this cast throw ClassCastException; null
            // passes through.
            setCallbacks((AddPersonActivity.BindingCallbacks) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCallbacks(AddPersonActivity.BindingCallbacks callbacks) {
    }

    @Override
    public void executeBindings() {
        // No view is bound, so clearing the flags is all that is needed for hasPendingBindings to
        // report false.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
