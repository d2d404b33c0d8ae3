/*
 * Base for the GPS events screen binding. It keeps the views its subclass passes in, from the date
 * selector and list to the state view and dividers, along with the EventListLoader being bound.
 * ActivityGpsEventsBinding's setViewModel stores the loader in item and schedules a rebind, and
 * getViewModel returns that same field.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.kennyc.view.MultiStateView;
import com.brimevex.common.widget.DateSelectorView;
import com.brimevex.gps.ui.actmap.GpsEventsActivity;

public abstract class GpsEventsBaseBinding extends ViewDataBinding {

    public final DateSelectorView dateSelector;
    public final FrameLayout ddContent;
    public final View appbarLayout;
    public final View divider;
    public final View dividerBelowHeader;
    public final XRecyclerView recyclerView;
    public final MultiStateView stateView;

    /**
     * The localFieldCount is the number of observable slots the subclass registers;
     * ActivityGpsEventsBinding passes 5.
     */
    public GpsEventsBaseBinding(Object bindingComponent, View root, int localFieldCount, View appbarLayout, FrameLayout ddContent, View divider, View dividerBelowHeader, MultiStateView stateView, XRecyclerView recyclerView, DateSelectorView dateSelector) {
        super(bindingComponent, root, localFieldCount);
        this.appbarLayout = appbarLayout;
        this.ddContent = ddContent;
        this.divider = divider;
        this.dividerBelowHeader = dividerBelowHeader;
        this.stateView = stateView;
        this.recyclerView = recyclerView;
        this.dateSelector = dateSelector;
    }

    public abstract void setViewModel(GpsEventsActivity.EventListLoader Item);

    /**
     * Returns null until setViewModel has run.
     */
    public GpsEventsActivity.EventListLoader getViewModel() {
        return item;
    }

    /**
     * Set by the subclass's setViewModel and read on each binding pass.
     */
    public GpsEventsActivity.EventListLoader item;
}
