/*
 * Holds one frame as produced by Packet.getPackets and turns it into transmit bytes by escaping.
 * The frame array is kept as given, not copied.
 */
package app.message;

import java.io.ByteArrayOutputStream;

/**
 * One frame of a message, unescaped, with both 0x7e delimiters.
 */
public class DecodedPacket {

    public final byte[] frame;

    public DecodedPacket(byte[] frame) {
        this.frame = frame;
    }

    /**
     * The frame as sent: between the delimiters 0x7e becomes 7d 02 and 0x7d becomes 7d 01.
     */
    public byte[] getBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream(frame.length + 4);
        out.write(0x7e);
        // Only the bytes between the first and last are escaped, so the delimiters stay raw. For
        // example, inner bytes 01 7e 7d become 01 7d 02 7d 01.
        for (int i = 1; i < frame.length - 1; i++) {
            if (frame[i] == 0x7e || frame[i] == 0x7d) {
                out.write(0x7d);
                out.write(frame[i] == 0x7e ? 0x02 : 0x01);
            } else {
                out.write(frame[i]);
            }
        }
        out.write(0x7e);
        return out.toByteArray();
    }
}
