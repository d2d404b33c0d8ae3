/*
 * Abstract binding with no view fields. It holds only a MyFragment.MenuItem2 variable, which
 * subclasses set through setViewModel, and passes localFieldCount on to ViewDataBinding.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.home.MyFragment;

public abstract class MyFragmentBase extends ViewDataBinding {

    public MyFragment.MenuItem2 viewModel;
    public MyFragmentBase(Object bindingComponent, View root, int localFieldCount
        ) {
        super(bindingComponent, root, localFieldCount);
    }
    public abstract void setViewModel(MyFragment.MenuItem2 viewModel);
}
