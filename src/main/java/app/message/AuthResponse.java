/*
 * Reads the server's general answer out of an already parsed Packet. The constructor copies its
 * device fields and payload, then extracts the answered message ID and the result.
 */
package app.message;

import java.nio.ByteBuffer;

/**
 * Message ID 0x8001, the server's general answer. Payload: sequence of the answered message u16 |
 * its message ID u16 | result u8 (0 success).
 */
public class AuthResponse extends Packet {

    public final short command;
    public final byte result;

    public AuthResponse(Packet source) {
        // The sequence is not copied from the source, so getSequence returns a new counter value
        // rather than the received one.
        super((short) 0x8001, source.getDeviceType(), source.getMacAddress(), source.getPayload());
        // Bytes 0-1, the answered sequence, are skipped. A payload shorter than 5 bytes throws an
        // index exception.
        this.command = ByteBuffer.wrap(payload).getShort(2);
        this.result = payload[4];
    }

    /**
     * The message ID this answers.
     */
    public short getCommand() {
        return command;
    }

    public byte getResult() {
        return result;
    }

    public static class Builder {
        public final Packet source;

        public Builder(Packet source) {
            this.source = source;
        }

        public AuthResponse build() {
            return new AuthResponse(source);
        }
    }
}
