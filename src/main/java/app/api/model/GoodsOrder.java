/*
 * Holds one goods order of thirteen nullable fields, with equals, hashCode and toString over all
 * of them. The no-argument constructor calls the mask constructor with every bit set, which passes
 * nulls to the full constructor. A new no-argument instance therefore starts with every field
 * null.
 */
package app.api.model;

import java.util.Date;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class GoodsOrder {
    public  String id;
    public  String goodsId;
    public  String goodsName;
    public  String goodsType;
    /**
     * amount and status are boxed, so either may be null, and unboxing a null one throws
     * NullPointerException.
     */
    public  Long amount;
    /**
     * Map values may be of any type, so readers must cast what they take out.
     */
    public  Map<String, ?> params;
    public  String userId;
    public  Integer status;
    public  String payOrderId;
    public  String channelId;
    public  String channelUserId;
    public  Date createTime;
    public  Date updateTime;

    public final Long getAmount() {
        return this.amount;

    }

    public final String getGoodsId() {
        return this.goodsId;
    }

    public final String getGoodsName() {
        return this.goodsName;
    }

    public final String getId() {
        return this.id;
    }

    public final Integer getStatus() {
        return this.status;

    }

    /**
     * 8191 is 2^13 − 1, thirteen set bits, one per field. Every argument is forced to null
     * whatever is passed.
     */
    public GoodsOrder() {
        this((String)null, (String)null, (String)null, (String)null, (Long)null, (Map)null, (String)null, (Integer)null, (String)null, (String)null, (String)null, (Date)null, (Date)null, 8191, (DefaultConstructorMarker)null);
    }

    /**
     * Stores each reference as passed, so params and the two Date objects are shared with the
     * caller, and later changes to them show through this order.
     */
    public GoodsOrder(String id, String goodsId, String goodsName, String goodsType, Long amount, Map<String, ? extends Object> params, String userId, Integer status, String payOrderId, String channelId, String channelUserId, Date createTime, Date updateTime) {
        this.id = id;
        this.goodsId = goodsId;
        this.goodsName = goodsName;
        this.goodsType = goodsType;
        this.amount = amount;
        this.params = params;
        this.userId = userId;
        this.status = status;
        this.payOrderId = payOrderId;
        this.channelId = channelId;
        this.channelUserId = channelUserId;
        this.createTime = createTime;
        this.updateTime = updateTime;
    }

    // Kotlin default-arguments constructor: each bit set in mask replaces the matching argument with null
    public GoodsOrder(String id, String goodsId, String goodsName, String goodsType, Long amount, Map params, String userId, Integer status, String payOrderId, String channelId, String channelUserId, Date createTime, Date updateTime, int mask, DefaultConstructorMarker marker) {
        // Bit k (value 2^k) matches argument k+1 in order. Mask 6 sets bits 1 and 2, so it nulls
        // goodsId and goodsName and keeps the rest; mask 0 passes every argument through. The
        // marker argument is never read.
        this((mask & 1) != 0 ? null : id,
                (mask & 2) != 0 ? null : goodsId,
                (mask & 4) != 0 ? null : goodsName,
                (mask & 8) != 0 ? null : goodsType,
                (mask & 16) != 0 ? null : amount,
                (mask & 32) != 0 ? null : params,
                (mask & 64) != 0 ? null : userId,
                (mask & 128) != 0 ? null : status,
                (mask & 256) != 0 ? null : payOrderId,
                (mask & 512) != 0 ? null : channelId,
                (mask & 1024) != 0 ? null : channelUserId,
                (mask & 2048) != 0 ? null : createTime,
                (mask & 4096) != 0 ? null : updateTime);
    }

    /**
     * True for the same object; otherwise all thirteen fields must match. params is compared by
     * Map equality and the dates by their millisecond value.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GoodsOrder) {
                GoodsOrder other = (GoodsOrder)o;
                if (Intrinsics.areEqual(this.id, other.id) && Intrinsics.areEqual(this.goodsId, other.goodsId) && Intrinsics.areEqual(this.goodsName, other.goodsName) && Intrinsics.areEqual(this.goodsType, other.goodsType) && Intrinsics.areEqual(this.amount, other.amount) && Intrinsics.areEqual(this.params, other.params) && Intrinsics.areEqual(this.userId, other.userId) && Intrinsics.areEqual(this.status, other.status) && Intrinsics.areEqual(this.payOrderId, other.payOrderId) && Intrinsics.areEqual(this.channelId, other.channelId) && Intrinsics.areEqual(this.channelUserId, other.channelUserId) && Intrinsics.areEqual(this.createTime, other.createTime) && Intrinsics.areEqual(this.updateTime, other.updateTime)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final Date getUpdateTime() {
        return this.updateTime;
    }

    @Override
    public int hashCode() {
        // Uses the same thirteen fields as equals, so equal orders hash alike. Because the fields
        // are public and mutable, changing one after the order is put in a hash-based collection
        // stops it from being found there.
        int result = this.id != null ? this.id.hashCode() : 0;
        result = result * 31 + (this.goodsId != null ? this.goodsId.hashCode() : 0);
        result = result * 31 + (this.goodsName != null ? this.goodsName.hashCode() : 0);
        result = result * 31 + (this.goodsType != null ? this.goodsType.hashCode() : 0);
        result = result * 31 + (this.amount != null ? this.amount.hashCode() : 0);
        result = result * 31 + (this.params != null ? this.params.hashCode() : 0);
        result = result * 31 + (this.userId != null ? this.userId.hashCode() : 0);
        result = result * 31 + (this.status != null ? this.status.hashCode() : 0);
        result = result * 31 + (this.payOrderId != null ? this.payOrderId.hashCode() : 0);
        result = result * 31 + (this.channelId != null ? this.channelId.hashCode() : 0);
        result = result * 31 + (this.channelUserId != null ? this.channelUserId.hashCode() : 0);
        result = result * 31 + (this.createTime != null ? this.createTime.hashCode() : 0);
        result = result * 31 + (this.updateTime != null ? this.updateTime.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // params prints through the map's own toString and the dates in Date's default format.
        return "GoodsOrder(id=" + this.id + ", goodsId=" + this.goodsId + ", goodsName=" + this.goodsName + ", goodsType=" + this.goodsType + ", amount=" + this.amount + ", params=" + this.params + ", userId=" + this.userId + ", status=" + this.status + ", payOrderId=" + this.payOrderId + ", channelId=" + this.channelId + ", channelUserId=" + this.channelUserId + ", createTime=" + this.createTime + ", updateTime=" + this.updateTime + ")";
    }
}
