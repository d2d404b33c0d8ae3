/*
 * Holds typed references to the views of a travel playback layout and the TravelViewModel they
 * display, so that a concrete subclass can fill them in and apply data. The constructor passes the
 * binding component, the root view and the count of observed fields to ViewDataBinding, then
 * stores each view. Every view field is final, so a binding keeps the same views for its whole
 * life.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.brimevex.common.widget.DateSelectorView;
import com.brimevex.gps.ui.actmap.CarsTravelActivity;

public abstract class CarsTravelBinding extends ViewDataBinding {
  public final LinearLayout appbarLayout;

  public final LinearLayout bottomView;

  public final TextView changePerson;

  public final RelativeLayout date;

  public final FrameLayout ddContent;

  public final View dividerLineBelowHeader;

  public final ImageView avatar;

  public final TextView playSpeed;

  public final SeekBar seekBar;

  public final ImageView start;

  public final DateSelectorView tableHead;

  public final TextView userId;

  public final TextView userName;

  public final ViewStubProxy viewstubMap;

  /**
   * Set through the subclass's setViewModel, which also marks the binding dirty; assigning this
   * field directly does not schedule a rebind.
   */
  public CarsTravelActivity.TravelViewModel mViewModel;

  public CarsTravelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout appbarLayout, LinearLayout bottomView, TextView changePerson,
      RelativeLayout date, FrameLayout ddContent, View dividerLineBelowHeader, ImageView avatar,
      TextView playSpeed, SeekBar seekBar, ImageView start, DateSelectorView tableHead,
      TextView userId, TextView userName, ViewStubProxy viewstubMap) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbarLayout = appbarLayout;
    this.bottomView = bottomView;
    this.changePerson = changePerson;
    this.date = date;
    this.ddContent = ddContent;
    this.dividerLineBelowHeader = dividerLineBelowHeader;
    this.avatar = avatar;
    this.playSpeed = playSpeed;
    this.seekBar = seekBar;
    this.start = start;
    this.tableHead = tableHead;
    this.userId = userId;
    this.userName = userName;
    this.viewstubMap = viewstubMap;
  }

  /**
   * Implementations store the model and request a rebind so the views pick up its values.
   */
  public abstract void setViewModel(CarsTravelActivity.TravelViewModel viewModel);
}
