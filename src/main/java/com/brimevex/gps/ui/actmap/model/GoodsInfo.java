/*
 * Describes one goods item with amount, name, subject, detail, type, status and string timestamps,
 * plus a selected flag that isSelected reads and setSelected writes.
 */
package com.brimevex.gps.ui.actmap.model;

import java.io.Serializable;

public final class GoodsInfo implements Serializable {
    /**
     * The boxed amount may be null, and getAmount returns it with no default.
     */
    public Double amount;
    public String createTime;
    public String goodsDetail;
    public String goodsName;
    public String goodsSubject;
    public String goodsType;
    public String id;
    public int status;
    public String updateTime;
    /**
     * Starts false and is tied to no other field. It is the only field with a setter.
     */
    public boolean selected;

    public final Double getAmount() {
        return this.amount;
    }

    public final String getGoodsDetail() {
        return this.goodsDetail;
    }

    public final String getGoodsSubject() {
        return this.goodsSubject;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean isSelected() {
        return this.selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
}
