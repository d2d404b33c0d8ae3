package api.model;

import app.track.model.DevicePosition;

import m.n.c.h_2;

/**
 * Holds one device position, which cannot change after construction.
 */
public final class PositionWrapper {

    public final DevicePosition position;

    public PositionWrapper(DevicePosition position) {
        h_2.c(position, "position");
        this.position = position;
    }

    public final DevicePosition getPosition() {
        return position;
    }

}
