package api.model;

import com.app.core.event.DeviceListChangedEvent;

/**
 * Posted when the server tells of a new friend: the device list has changed, so the screens that await
 * DeviceListChangedEvent reload it.
 */
public final class NewFriendEvent extends DeviceListChangedEvent {
}
