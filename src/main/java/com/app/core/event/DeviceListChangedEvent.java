package com.app.core.event;

/** Bus event (no fields): devices were added to or removed from the user's list; the main screen reloads them. */
public class DeviceListChangedEvent {
}
