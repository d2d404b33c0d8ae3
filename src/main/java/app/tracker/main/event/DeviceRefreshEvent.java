package app.tracker.main.event;

/** Bus event (no fields): the followed device changed on the server; the follow screen reloads its status. */
public class DeviceRefreshEvent {
}
