/*
 * Base for the add-person binding. It keeps the QR-code image and app bar view that the subclass
 * passes in and requires a setter for the screen's callbacks object.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.brimevex.gps.ui.activity.AddPersonActivity;

public abstract class PersonBaseBinding extends ViewDataBinding {

	public final ImageView qrCodeView;
	public final View appBarView;

	public PersonBaseBinding(Object bindingComponent, View root, int localFieldCount, ImageView qrCodeView, View appBarView) {
		super(bindingComponent, root, localFieldCount);
		this.qrCodeView = qrCodeView;
		this.appBarView = appBarView;
	}

	/**
	 * ActivityAddPersonBinding reaches this through setVariable with id 7.
	 */
	public abstract void setCallbacks(AddPersonActivity.BindingCallbacks callbacks);
}
