/*
 * Mutable command holder filled through its setters; its public fields can also be read or written
 * directly.
 */
package app.track.model;

import java.util.List;

/**
 * A command sent to a device.
 */
public final class DeviceCommand {
    public String imei;
    public String commandType;
    public String commandName;
    public List<String> params;

    public final void setImei(String imei) {
        this.imei = imei;
    }

    public final void setCommandType(String commandType) {
        this.commandType = commandType;
    }

    public final void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show here.
     */
    public final void setParams(List<String> params) {
        this.params = params;
    }
}
