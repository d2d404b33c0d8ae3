/*
 * Rejects a null event by throwing, then keeps no reference to it.
 */
package api.model;

import app.track.model.DeviceEvent;

import kotlin.jvm.internal.Intrinsics;

public final class ErrorEvent {

    public ErrorEvent(DeviceEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
    }

}
