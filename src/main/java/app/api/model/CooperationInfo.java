/*
 * Holds six public, nullable string fields with value semantics over all six. The getters return
 * fields as stored, and equals and hashCode use the same fields, so equal instances hash alike.
 * Two null fields count as equal.
 */
package app.api.model;

import kotlin.jvm.internal.Intrinsics;

public final class CooperationInfo {
    public String business_emall;
    public String business_phone;
    public String business_qq;
    public String business_wx;
    public String wx_cs;
    public String wx_mp;

    public final String getBusinessEmall() {
        return this.business_emall;
    }

    public final String getBusinessPhone() {
        return this.business_phone;
    }

    public final String getBusinessQq() {
        return this.business_qq;
    }

    public final String getBusinessWx() {
        return this.business_wx;
    }


    public final String getWxMp() {
        return this.wx_mp;
    }

    /**
     * True at once for the same object. Otherwise o must be a CooperationInfo whose six fields are
     * pairwise equal. Intrinsics.areEqual treats two nulls as equal, and a null and a value as
     * different.
     */
    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof CooperationInfo) {
                CooperationInfo other = (CooperationInfo)o;
                if (Intrinsics.areEqual(this.business_emall, other.business_emall) && Intrinsics.areEqual(this.business_phone, other.business_phone) && Intrinsics.areEqual(this.business_qq, other.business_qq) && Intrinsics.areEqual(this.business_wx, other.business_wx) && Intrinsics.areEqual(this.wx_cs, other.wx_cs) && Intrinsics.areEqual(this.wx_mp, other.wx_mp)) {
                    return true;
                }
            }


            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Classic 31-multiplier hash with null counting as 0. All-null gives 0, and an object with
        // only wx_mp set hashes to wx_mp.hashCode() since the earlier terms are zero. Int overflow
        // wraps without error.
        int result = this.business_emall != null ? this.business_emall.hashCode() : 0;
        result = result * 31 + (this.business_phone != null ? this.business_phone.hashCode() : 0);
        result = result * 31 + (this.business_qq != null ? this.business_qq.hashCode() : 0);
        result = result * 31 + (this.business_wx != null ? this.business_wx.hashCode() : 0);
        result = result * 31 + (this.wx_cs != null ? this.wx_cs.hashCode() : 0);
        result = result * 31 + (this.wx_mp != null ? this.wx_mp.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Prints all six fields, with unset ones shown as null.
        return "CooperationInfo(business_emall=" + this.business_emall + ", business_phone=" + this.business_phone + ", business_qq=" + this.business_qq + ", business_wx=" + this.business_wx + ", wx_cs=" + this.wx_cs + ", wx_mp=" + this.wx_mp + ")";
    }
}
