/*
 * A single dirty flag stands in for per-field bits, so any observed change or invalidateAll reruns
 * the subclass's whole bind. Inside bind, subclasses call showText and showEnabled, each with its
 * own slot below the observed-field count they gave the constructor. At construction they call
 * typeInto once per input to hook the text back.
 */
package app.ui.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Base of the small form bindings (set, reset and SMS code forms): a change of any observed field
 * rebinds the whole form, and text typed into an input goes back into its view-model field.
 */
public abstract class FormBinding extends ViewDataBinding {
    /**
     * True from the start so the first pass runs; it is read and written under this object's lock.
     */
    private boolean dirty = true;

    /** The view-model field an input writes into, read when the user types. */
    public interface Field {
        ObservableField<String> get();
    }

    protected FormBinding(Object bindingComponent, View root, int observedFields) {
        super(bindingComponent, root, observedFields);
    }

    /** Fills the views from the view model; runs on every rebind. */
    protected abstract void bind();

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true tells the base class the change matters, so it schedules a rebind.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before bind, so a field change fired while bind runs marks the form dirty
            // again instead of being lost.
            dirty = false;
        }
        bind();
    }

    /** Shows the field's text in the view and observes the field in the slot. */
    protected void showText(int slot, TextView view, ObservableField<? extends CharSequence> field) {
        // Registering a null field drops any earlier observer in that slot.
        updateRegistration(slot, field);
        TextViewBindingAdapter.setText(view, field == null ? null : field.get());
    }

    protected void showEnabled(int slot, View view, ObservableBoolean field) {
        updateRegistration(slot, field);
        // A missing field disables the view.
        view.setEnabled(field != null && field.get());
    }

    protected static void typeInto(TextView view, Field field) {
        // The listener fires on every text change and looks the target field up at that moment, so
        // a view model set after construction still receives input and a null one drops it.
        // setText skips unchanged text, so the rebind this causes does not rewrite the view.
        TextViewBindingAdapter.setTextWatcher(view, null, null, null, () -> {
            ObservableField<String> target = field.get();
            if (target != null) {
                target.set(TextViewBindingAdapter.getTextString(view));
            }
        });
    }
}
