/*
 * Gives the command list screen its app bar and RecyclerView and keeps the ListViewModel; a
 * subclass's setViewModel binds the model, and getViewModel hands back the stored commandState
 * field.
 */
package app.ui.databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.brimevex.gps.ui.actmap.CommandActivity;

/**
 * Holds the command list screen's app bar and list, and its view model (CommandActivity.ListViewModel).
 */
public abstract class CommandBase extends ViewDataBinding {
    public final View appbarLayout;
    public final RecyclerView recyclerView;
    /**
     * Read by getViewModel; no code here assigns it, so it is null until it is set.
     */
    public CommandActivity.ListViewModel commandState;

    public CommandBase(Object bindingComponent, View root, int localFieldCount,
            View appbarLayout,
            RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);
        this.appbarLayout = appbarLayout;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(CommandActivity.ListViewModel commandState);

    public CommandActivity.ListViewModel getViewModel() {
        return commandState;
    }
}
