package app.util;

import java.nio.ByteBuffer;

/**
 * Big-endian conversions between numbers and bytes, as the tracking protocol sends them.
 */
public final class ByteUtil {

    /**
     * Reads only the first element. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public static byte bytesToByte(byte[] bytes) {
        return bytes[0];
    }

    public static byte[] shortToBytes(short value) {
        // ByteBuffer writes big-endian by default: (short) 0x0102 gives {0x01, 0x02}.
        return ByteBuffer.allocate(2).putShort(value).array();
    }

    public static byte[] intToBytes(int value) {
        return ByteBuffer.allocate(4).putInt(value).array();
    }

    public static byte[] longToBytes(long value) {
        // Always eight bytes, most significant first. 1L gives seven zero bytes followed by 0x01.
        return ByteBuffer.allocate(8).putLong(value).array();
    }
}
