/*
 * Wraps a ClickCallback with a position fixed at construction, so each click is forwarded together
 * with the index that listener was bound to.
 */
package ui.listener;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public final int position;
    public final ClickCallback clickCallback;

    public ClickListener(ClickCallback callback, int position) {
        clickCallback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        clickCallback.onItemClick(position, v);
    }


    public interface ClickCallback {

        /**
         * 点击事件
         */
        void onItemClick(int position, View view);
    }

}
