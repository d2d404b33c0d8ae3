/*
 * Serializable record of a socket command's outcome: type, id, name, boolean result, imei and
 * userId.
 */
package com.brimevex.gps.ui.actmap.model;

import java.io.Serializable;

public class SocketCommandResult implements Serializable {

    public String commandType;
    public String commandId;
    public String commandName;
    public boolean result;
    public String imei;
    public String userId;

}
