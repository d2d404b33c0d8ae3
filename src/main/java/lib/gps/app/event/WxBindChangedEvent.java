package lib.gps.app.event;

/** Posted after WeChat is bound to or unbound from the account; the profile screen reloads its binding state. */
public final class WxBindChangedEvent {
}
