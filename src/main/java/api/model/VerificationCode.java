package api.model;

import m.n.c.h_2;

/**
 * Holds a verification code string, which cannot change once constructed.
 */
public final class VerificationCode {
    public final String code;

    public VerificationCode(String code) {
        h_2.c(code, "code");
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
