/*
 * A read-only model. The fields have no setters and no constructor sets them, so they keep their
 * defaults (null or 0) unless something fills them by reflection.
 */
package com.app.gps.api.model;

/**
 * A guide in the strategy list: its name, title, HTML body, read count and creation time in seconds.
 */
public final class StrategyInfo {
    private String name;
    private String title;
    private String html;
    private long readCount;
    /**
     * Seconds, so multiply by 1000 before making a Date: 1,000 becomes 1,000,000 ms.
     */
    private long createTime;

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }

    public long getReadCount() {
        return readCount;
    }

    public long getCreateTime() {
        return createTime;
    }
}
