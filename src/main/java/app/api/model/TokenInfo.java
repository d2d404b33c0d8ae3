/*
 * Holds a token string and its expiry as a value object. Two instances are equal when both fields
 * match, and the hash is built from the same two fields, so the two methods agree.
 */
package app.api.model;

import java.util.Objects;

public final class TokenInfo {
    public long expire;
    public String token;

    public final long getExpire() {
        return expire;
    }

    public final String getToken() {
        return token;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof TokenInfo) {
                TokenInfo that = (TokenInfo) other;
                if (this.expire == that.expire && Objects.equals(this.token, that.token)) {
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
        long expire = this.expire;
        // The unsigned shift binds tighter than the XOR, so the two halves of the long are folded
        // together. For example, expire 0x100000002 gives 0x100000003, which truncates to 3. With
        // a null token this yields 3*31 + 0 = 93.
        int expireHash = (int) (expire ^ expire >>> 32);
        String token = this.token;
        int tokenHash;
        if (token != null) {
            tokenHash = token.hashCode();
        } else {
            tokenHash = 0;
        }

        return expireHash * 31 + tokenHash;
    }

    @Override
    public String toString() {
        return "TokenInfo(expire=" + this.expire + ", token=" + this.token + ")";
    }

}
