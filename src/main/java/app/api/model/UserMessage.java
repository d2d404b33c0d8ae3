/*
 * Holds one user message: content, title, type, sender and receiver ids, read status and two
 * times. Getters cover six of the fields. With no equals or hashCode override, instances compare
 * by identity.
 */
package app.api.model;

import java.util.Date;

public final class UserMessage {

    public String content;
    public Date createTime;
    public String fromUserId;
    public String id;
    public String msgType;
    /**
     * Boxed Integer, so it may be null, and unboxing a null value throws NullPointerException.
     */
    public Integer readStatus;
    public String title;
    public String toUserId;
    public Date updateTime;


    public final String getContent() {
        return this.content;
    }

    public final Date getCreateTime() {
        return this.createTime;
    }

    public final String getId() {
        return this.id;
    }

    public final String getMsgType() {
        return this.msgType;
    }

    public final Integer getReadStatus() {
        return this.readStatus;
    }

    public final String getTitle() {
        return this.title;
    }
}
