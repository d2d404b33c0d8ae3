/*
 * Binds a Callback to a view's clicks. A null command removes the listener, and a Consumer-only
 * Callback does nothing, because clicks call the no-argument execute.
 */
package common.binding.adapter.view;

import android.view.View;

import common.binding.command.Callback;

/** Binding adapter: a click on the view runs the command. */
public class ViewAdapter {
    public static void onClickCommand(View view, final Callback<?> clickCommand) {
        view.setOnClickListener(clickCommand == null ? null : v -> clickCommand.execute());
    }
}
