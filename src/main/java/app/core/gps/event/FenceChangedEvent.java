package app.core.gps.event;

/** Bus event (no fields): a fence was added, updated or deleted; the fence list reloads on it. */
public class FenceChangedEvent {
}
