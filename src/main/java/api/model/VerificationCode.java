/*
 * Holds a non-null code string that is checked in the constructor and never reassigned, so it can
 * be read directly or through the getter.
 */
package api.model;

import kotlin.jvm.internal.Intrinsics;

public final class VerificationCode {
    public final String code;

    public VerificationCode(String code) {
        Intrinsics.checkNotNullParameter(code, "code");
        this.code = code;
    }

    public final String getCode() {
        return code;
    }
}
