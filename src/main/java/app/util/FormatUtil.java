/*
 * Formats money amounts for display.
 */
package app.util;

import java.math.BigDecimal;

public final class FormatUtil {

    /** An amount in cents as yuan with two decimals: 1234 gives "12.34". */
    public static String centsToYuan(long cents) {
        // Negative values keep their sign: -5 gives "-0.05".
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }
}
