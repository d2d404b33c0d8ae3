/*
 * Adapts Android's checked-change callback into one that also carries a position fixed at
 * construction. A single CheckedChangeCallback can therefore serve many rows and tell them apart.
 */
package ui.listener;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    public final CheckedChangeCallback callback;
    public final int position;

    public CheckedChangeListener(CheckedChangeCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The callback is not null-checked when the listener is built, so a null callback throws
        // here on the first toggle.
        callback.onItemChecked(position, buttonView, isChecked);

    }


    public interface CheckedChangeCallback {
        /**
         * 选中状态变化事件
         */
        void onItemChecked(int position, CompoundButton checkedCompoundButton, boolean isChecked);
    }
}
