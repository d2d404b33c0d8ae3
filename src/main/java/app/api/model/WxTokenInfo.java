/*
 * Holds a WeChat-style login result as a value object: the open id, whether a phone is bound, two
 * token strings and an expiry. Equality and hashing use the same five fields in the same order, so
 * equal instances always hash alike. Null strings count as equal to each other and hash to 0.
 */
package app.api.model;

import java.util.Objects;

public final class WxTokenInfo {
    public String wxOpenId;
    public boolean bindPhone;
    public String wxtoken;
    public String token;
    public long expire;

    public final String getWxOpenId() {
        return wxOpenId;
    }

    public final String getWxtoken() {
        return wxtoken;
    }

    public final long getExpire() {
        return expire;
    }

    public final String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof WxTokenInfo) {
                WxTokenInfo that = (WxTokenInfo) other;
                // The open id is compared first, and a mismatch returns false at once without
                // checking the other fields.
                if (Objects.equals(this.wxOpenId, that.wxOpenId)) {
                    return this.bindPhone == that.bindPhone
                            && Objects.equals(this.wxtoken, that.wxtoken)
                            && Objects.equals(this.token, that.token)
                            && this.expire == that.expire;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String wxOpenId = this.wxOpenId;
        int result;
        if (wxOpenId != null) {
            result = wxOpenId.hashCode();
        } else {
            result = 0;
        }

        // The hash uses the usual 31-multiplier fold over the five fields. For example, with all
        // strings null, bindPhone true and expire 5, the steps go 0, then (0+1)*31=31, then 961,
        // then 29791, and 29791+5 = 29796.
        result *= 31;
        int bindPhone = this.bindPhone ? 1 : 0;
        result = (result + bindPhone) * 31;
        String wxtoken = this.wxtoken;
        result = (result + (wxtoken != null ? wxtoken.hashCode() : 0)) * 31;
        String token = this.token;
        result = (result + (token != null ? token.hashCode() : 0)) * 31;

        long expire = this.expire;
        return result + (int) (expire ^ expire >>> 32);
    }

    @Override
    public String toString() {
        return "WxTokenInfo(wxOpenId="
                + this.wxOpenId
                + ", bindPhone="
                + this.bindPhone
                + ", wxtoken="
                + this.wxtoken
                + ", token="
                + this.token
                + ", expire="
                + this.expire
                + ")";
    }
}
