package com.app.core.event;

/** Bus event (no fields): a device or person was added; the main screen reloads the devices. */
public class DeviceInsertEvent {
}
