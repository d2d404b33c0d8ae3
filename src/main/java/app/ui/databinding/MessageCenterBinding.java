/*
 * Holds the title, content and time labels of one message item layout and a MessageItemViewModel
 * field for a subclass to bind them from; no setter is declared here, and the constructor only
 * stores the views.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.MessageCenterActivity;

public abstract class MessageCenterBinding extends ViewDataBinding {
  public final TextView titleText;

  public final TextView contentText;

  public final TextView timeText;

  public MessageCenterActivity.MessageItemViewModel mViewModel;

  public MessageCenterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView contentText, TextView timeText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.contentText = contentText;
    this.timeText = timeText;
  }
}
