/*
 * Joins byte arrays and prints them as hex.
 */
package app.util;

import java.io.ByteArrayOutputStream;

public final class Hex {

    /**
     * Copies the parts in argument order: {1} and {2, 3} give {1, 2, 3}. A null part throws
     * NullPointerException.
     */
    public static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * Two lower-case hex digits per byte, e.g. {0x7e, 0x01} gives "7e01".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder hex = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // The & 0xff stops a negative byte from sign-extending, so (byte) 0xff prints as "ff".
            // An empty array gives an empty string.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
