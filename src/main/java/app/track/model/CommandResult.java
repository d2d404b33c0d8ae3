/*
 * Holds the outcome of one device command: a success flag, the command, any result object and
 * reason, and who issued it and from where.
 */
package app.track.model;

public final class CommandResult extends TypedEntity {

    public int commandFlowId;

    public boolean result;

    public DeviceCommand command;

    public Object resultObject;

    public int orgCommandType;

    public String reason;

    public String userId;

    public String platform;

    public String userPhone;

    public String commandLogId;

    public final boolean isResult() {
        return this.result;
    }

}
