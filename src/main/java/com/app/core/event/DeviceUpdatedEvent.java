package com.app.core.event;

/** Bus event (no fields): a device's details (name, avatar) changed; the main screen reloads the devices. */
public class DeviceUpdatedEvent {
}
