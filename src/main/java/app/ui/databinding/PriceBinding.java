/*
 * Base of the credit page price binding. It keeps three price labels and three unit labels that a
 * subclass passes in, and the LoginViewModel that the subclass's setViewModel stores.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import login.model.LoginViewModel;

/**
 * Holds the three price/unit labels of the credit page and its view model.
 */
public abstract class PriceBinding extends ViewDataBinding {
    public final TextView tvPrice1;
    public final TextView tvPrice2;
    public final TextView tvPrice3;
    public final TextView tvUnit1;
    public final TextView tvUnit2;
    public final TextView tvUnit3;
    public LoginViewModel viewModel;

    public PriceBinding(Object bindingComponent, View root, int localFieldCount,
            TextView tvPrice1,
            TextView tvPrice2,
            TextView tvPrice3,
            TextView tvUnit1,
            TextView tvUnit2,
            TextView tvUnit3) {
        // The parameters are all TextViews taken by position: first the three prices, then the
        // three units, not interleaved pairs. A subclass must pass them in that order.
        super(bindingComponent, root, localFieldCount);
        this.tvPrice1 = tvPrice1;
        this.tvPrice2 = tvPrice2;
        this.tvPrice3 = tvPrice3;
        this.tvUnit1 = tvUnit1;
        this.tvUnit2 = tvUnit2;
        this.tvUnit3 = tvUnit3;
    }

    public abstract void setViewModel(LoginViewModel viewModel);
}
