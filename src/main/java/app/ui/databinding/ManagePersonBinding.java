/*
 * Declares the base binding for a person row. The constructor only stores the delete text, avatar
 * image and name text and forwards the observable slot count. The DeviceItem in viewModel has no
 * setter or getter in this class.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.ManagePersonActivity;

public abstract class ManagePersonBinding extends ViewDataBinding {

    public final TextView deleteText;
    public final ImageView avatarImage;
    public final TextView nameText;
    public ManagePersonActivity.DeviceItem viewModel;
    public ManagePersonBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deleteText, ImageView avatarImage, TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.deleteText = deleteText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
    }
}
