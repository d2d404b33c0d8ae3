package app.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.AddLocationActivity;

/**
 * Base for the add-location binding: mainView is fixed at construction, and subclasses supply
 * setLocationOptions to attach a LocationOptions instance.
 */
public abstract class AddLocationBinding extends ViewDataBinding {

    public AddLocationActivity.LocationOptions viewModel;
    // views
    public final View mainView;

    public AddLocationBinding(Object bindingComponent, View root, int localFieldCount,
                              View mainView) {
        super(bindingComponent, root, localFieldCount);
        this.mainView = mainView;
    }

    public abstract void setLocationOptions(AddLocationActivity.LocationOptions viewModel);
}
