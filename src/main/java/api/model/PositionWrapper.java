/*
 * Holds one DevicePosition that is checked for null when constructed and can be read through a
 * public final field or a getter.
 */
package api.model;

import app.track.model.DevicePosition;

import kotlin.jvm.internal.Intrinsics;

public final class PositionWrapper {

    public final DevicePosition position;

    public PositionWrapper(DevicePosition position) {
        Intrinsics.checkNotNullParameter(position, "position");
        this.position = position;
    }

    public final DevicePosition getPosition() {
        return position;
    }

}
