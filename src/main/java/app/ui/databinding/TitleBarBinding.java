/*
 * Abstract binding for a title bar; it keeps the divider view and the title text view that a
 * subclass constructor hands in, and declares no bound variables.
 */
package app.ui.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public abstract class TitleBarBinding extends ViewDataBinding {

    public final View divider;
    public final AppCompatTextView titleView;

    public TitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount
        , View divider
        , AppCompatTextView titleView
    ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.divider = divider;
        this.titleView = titleView;
    }

}
