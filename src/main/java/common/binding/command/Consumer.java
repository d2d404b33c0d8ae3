/*
 * A one-argument command body that Callback.execute(value) hands the event's value to.
 */
package common.binding.command;

/** What a binding command does with the value its view passes. */
public interface Consumer<T> {
    void call(T t);
}
