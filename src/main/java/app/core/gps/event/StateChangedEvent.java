package app.core.gps.event;

/** Bus event (no fields): a device state changed; the fence screens reload on it. */
public class StateChangedEvent {
}
