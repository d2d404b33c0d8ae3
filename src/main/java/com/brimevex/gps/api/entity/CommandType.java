/*
 * Holds one kind of device command as plain public fields with matching final getters. Nothing
 * here checks a value or derives one from another. Because the class is Serializable, a whole
 * instance can travel in a Bundle or Intent extra.
 */
package com.brimevex.gps.api.entity;

import java.io.Serializable;

/**
 * A kind of command a device accepts. paramType "list" means the parameters in paramXml are
 * choices.
 */
public final class CommandType implements Serializable {
    public int typeId;
    public String name;
    public String commandName;
    public String description;
    public String paramType;
    public String paramXml;

    public final int getTypeId() {
        return this.typeId;
    }

    public final String getName() {
        return this.name;
    }

    public final String getCommandName() {
        return this.commandName;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getParamType() {
        return this.paramType;
    }

    public final String getParamXml() {
        return this.paramXml;
    }
}
