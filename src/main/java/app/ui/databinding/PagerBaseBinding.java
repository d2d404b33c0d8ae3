/*
 * Base binding that keeps the ViewPager found in a subclass's layout and passes everything else to
 * ViewDataBinding.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

public abstract class PagerBaseBinding extends ViewDataBinding {

    public final ViewPager pager;

    /**
     * The pager comes from the subclass's bindings array and is kept in a final field for the life
     * of the binding.
     */
    public PagerBaseBinding(Object bindingComponent, View root, int localFieldCount, ViewPager pager) {
        super(bindingComponent, root, localFieldCount);
        this.pager = pager;
    }
}
