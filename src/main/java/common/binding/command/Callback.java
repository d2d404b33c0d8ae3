/*
 * Wraps either an Action or a Consumer so a layout can bind one command type to events with or
 * without a value.
 */
package common.binding.command;

/** A command a layout binds to a view event: runs its Action, or its Consumer with the event's value. */
public class Callback<T> {
    private final Action action;
    private final Consumer<T> consumer;

    public Callback(Action action) {
        this.action = action;
        this.consumer = null;
    }

    public Callback(Consumer<T> consumer) {
        this.action = null;
        this.consumer = consumer;
    }

    public void execute() {
        if (action != null) {
            action.call();
        }
    }

    /**
     * A Consumer gets the value; an Action-only command runs without it, so events that carry a
     * value still fire plain actions.
     */
    public void execute(T value) {
        if (consumer != null) {
            consumer.call(value);
        } else {
            execute();
        }
    }
}
