package app.core.gps.event;

/** Bus event (no fields): device data changed; the fence screens reload on it. */
public class DataChangedEvent {
}
