package api.model;

/**
 * Holds no fields or state, so instances differ only by their class.
 */
public final class CloseEvent {

    public CloseEvent() {
    }

}
