/*
 * Holds the title text and arrow image of a command list row, plus the row's command item and
 * click listener. A subclass sets both fields while binding and reads them when the row is
 * clicked.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.mine.viewmodel.ListViewModel;
import com.brimevex.gps.ui.actmap.CommandActivity;

public abstract class CommandBaseBinding extends ViewDataBinding {

	public final ImageView arrowView;
	public final TextView titleView;

	public CommandBaseBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView,
	                          ImageView arrowView) {
		super(bindingComponent, root, localFieldCount);
		this.titleView = titleView;
		this.arrowView = arrowView;
	}

	/**
	 * Both stay null until the subclass's setters run.
	 */
	public CommandActivity.CommandItem command;
	public ListViewModel.ItemClickListener listener;
}
