/*
 * Holds the divider and RecyclerView of a person-list layout and the DeviceListViewModel they
 * show; getViewModel returns the last stored model, or null before a subclass's setViewModel
 * stores one.
 */
package app.ui.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.brimevex.gps.ui.activity.ChangePersonActivity;

public abstract class ChangePersonBinding extends ViewDataBinding {
  public final View divider;

  public final RecyclerView personList;

  public ChangePersonActivity.DeviceListViewModel mViewModel;

  public ChangePersonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, RecyclerView personList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.personList = personList;
  }

  public ChangePersonActivity.DeviceListViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setViewModel(ChangePersonActivity.DeviceListViewModel viewModel);
}
