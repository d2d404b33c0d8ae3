package api.model;

import app.track.model.DeviceEvent;

import m.n.c.h_2;

public final class ErrorEvent {

    public ErrorEvent(DeviceEvent event) {
        h_2.c(event, "event");
    }

}
