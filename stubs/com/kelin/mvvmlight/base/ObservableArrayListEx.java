// Replacement for kelin's mvvmlight ObservableArrayListEx (the library is not served by the registry).
package com.kelin.mvvmlight.base;

import androidx.databinding.ListChangeRegistry;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;

/**
 * An ObservableArrayList whose change reports can be held back while it is refilled, then given as one
 * whole-list change.
 */
public class ObservableArrayListEx<T> extends ObservableArrayList<T> {
    private final ListChangeRegistry registry = new ListChangeRegistry();
    private boolean notifyEnabled = true;

    public ObservableArrayListEx() {
        // This relay is the only listener on the base list's registry, and it forwards to the
        // registry below only while notifyEnabled is set.
        super.addOnListChangedCallback(new OnListChangedCallback<ObservableList<T>>() {
            @Override
            public void onChanged(ObservableList<T> sender) {
                if (notifyEnabled) {
                    registry.notifyChanged(sender);
                }
            }

            @Override
            public void onItemRangeChanged(ObservableList<T> sender, int start, int count) {
                if (notifyEnabled) {
                    registry.notifyChanged(sender, start, count);
                }
            }

            @Override
            public void onItemRangeInserted(ObservableList<T> sender, int start, int count) {
                if (notifyEnabled) {
                    registry.notifyInserted(sender, start, count);
                }
            }

            // ObservableArrayList never reports moves, so nothing is lost here.
            @Override
            public void onItemRangeMoved(ObservableList<T> sender, int from, int to, int count) {
            }

            @Override
            public void onItemRangeRemoved(ObservableList<T> sender, int start, int count) {
                if (notifyEnabled) {
                    registry.notifyRemoved(sender, start, count);
                }
            }
        });
    }

    @Override
    public void addOnListChangedCallback(OnListChangedCallback listener) {
        registry.add(listener);
    }

    @Override
    public void removeOnListChangedCallback(OnListChangedCallback listener) {
        registry.remove(listener);
    }

    /**
     * Changes made while this is off are dropped, not queued; call notifyChanged afterwards.
     */
    public void setNotifyEnabled(boolean enabled) {
        notifyEnabled = enabled;
    }

    /** Reports the whole list as changed. */
    public void notifyChanged() {
        registry.notifyChanged(this);
    }
}
