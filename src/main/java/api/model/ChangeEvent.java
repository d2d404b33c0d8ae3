/*
 * Holds no fields or state; a subclass may extend it since it is not final.
 */
package api.model;

public class ChangeEvent {
    public ChangeEvent() {
    }
}
