/*
 * Carries one message from a device, identified by imei, with a server time, a message type and
 * whichever payload fields apply: a command result, an event, one position or a list of positions,
 * and record data. Only four fields have getters.
 */
package app.track.model;

import com.brimevex.gps.ui.actmap.model.MessageType;

import java.util.Date;
import java.util.List;

public final class DeviceMessage {
    public Date serverTime;
    public String imei;

    public MessageType messageType;

    public String protocol;

    public CommandResult commandResult;

    public DeviceEvent event;

    public DevicePosition position;

    /**
     * A batch of positions, kept separate from the single position field.
     */
    public List<DevicePosition> positions;

    public RecordData recordData;

    public List<String> toGnss;

    /**
     * 原始的hex string
     */
    public String orgHexString;

    public final CommandResult getCommandResult() {
        return this.commandResult;
    }

    public final DeviceEvent getEvent() {
        return this.event;
    }

    public final MessageType getMessageType() {
        return this.messageType;
    }

    public final DevicePosition getPosition() {
        return this.position;
    }

}
