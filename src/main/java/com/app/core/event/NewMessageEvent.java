/*
 * An immutable event carrying the id of the pushed message, which can be read through the field or
 * its getter.
 */
package com.app.core.event;

/** Bus event: a message for the user arrived (the "newMsg:" push); the main screen fetches and shows it. */
public class NewMessageEvent {
    public final String messageId;

    public NewMessageEvent(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }
}
