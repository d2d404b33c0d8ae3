/*
 * A no-argument command body that Callback runs when built with it.
 */
package common.binding.command;

/** What a binding command does when its view is used (no argument). */
public interface Action {
    void call();
}
