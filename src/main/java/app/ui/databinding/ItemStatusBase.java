/*
 * Base for a status row binding. It keeps the icon view that a subclass passes in, and the
 * TextState model that the subclass's setItemModel implementation is meant to store and bind.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.ViewDataBinding;
import app.mine.viewmodel.TextState;

/**
 * Holds a status row's icon and the TextState it shows.
 */
public abstract class ItemStatusBase extends ViewDataBinding {
    public final ImageView iconView;
    public TextState itemModel;

    public ItemStatusBase(Object bindingComponent, View root, int localFieldCount,
            ImageView iconView) {
        // localFieldCount is passed through as the number of observable slots the subclass may
        // register.
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
    }

    public abstract void setItemModel(TextState itemModel);
}
