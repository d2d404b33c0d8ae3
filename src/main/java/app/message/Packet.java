/*
 * The base for every message: subclasses fix the message ID and payload, and getPackets turns the
 * common fields into one checksummed frame for DecodedPacket to escape. Packet.Builder does the
 * reverse for one received, already unescaped frame. Its build() keeps the received sequence
 * instead of a new one.
 */
package app.message;

import java.nio.ByteBuffer;
import java.util.Collections;

/**
 * A message of the tracking protocol. Its frame, before escaping, is
 * {@code 7e | message id u16 | properties u16 | device id BCD[6] | sequence u16 | payload | check u8 | 7e},
 * big-endian. The properties hold the payload length in bits 0-9 and the device type in bits
 * 10-12; check is the XOR of every byte from the message id to the end of the payload.
 */
public class Packet {

    public static final byte[] EMPTY_PAYLOAD = new byte[0];

    public final short messageId;
    public final byte deviceType;
    public final byte[] macAddress;
    public final byte[] payload;
    /**
     * Every new Packet, including a decoded one, takes the next SequenceCounter value when
     * constructed; Builder.build overwrites it afterward.
     */
    public short sequence = SequenceCounter.nextSequence();

    public Packet(short messageId, byte deviceType, byte[] macAddress, byte[] payload) {
        this.messageId = messageId;
        this.deviceType = deviceType;
        this.macAddress = macAddress;
        this.payload = payload;
    }

    public short getMessageId() {
        return messageId;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public byte[] getMacAddress() {
        return macAddress;
    }

    public byte[] getPayload() {
        return payload;
    }

    public short getSequence() {
        return sequence;
    }

    /**
     * The frames that carry this message, in sending order.
     */
    public Iterable<DecodedPacket> getPackets() {
        // The 15 framing bytes are two delimiters, ID, properties, the 6-byte device id, sequence
        // and check. macAddress must be exactly 6 bytes for the layout to hold.
        ByteBuffer frame = ByteBuffer.allocate(15 + payload.length);
        // Only the low 3 bits of deviceType are kept, and the payload length must stay below 1024,
        // since larger values run into the type bits. For example, type 1 with 28 bytes gives
        // 0x041c.
        frame.put((byte) 0x7e).putShort(getMessageId()).putShort((short) ((deviceType & 0x7) << 10 | payload.length))
                .put(macAddress).putShort(getSequence()).put(payload);
        byte check = 0;
        for (int i = 1; i < frame.position(); i++) {
            check ^= frame.get(i);
        }
        frame.put(check).put((byte) 0x7e);
        return Collections.singletonList(new DecodedPacket(frame.array()));
    }

    /**
     * Reads a message from one received frame.
     */
    public static class Builder extends MessageBuilder {
        public short messageId;
        public short sequence;

        public Builder(DecodedPacket packet) {
            // Views the frame without its two delimiters. The reads advance in header order and
            // throw BufferUnderflowException if the frame is shorter than its declared length.
            ByteBuffer frame = ByteBuffer.wrap(packet.frame, 1, packet.frame.length - 2);
            messageId = frame.getShort();
            int properties = frame.getShort() & 0xffff;
            deviceType = (byte) (properties >> 10 & 0x7);
            macAddress = new byte[6];
            frame.get(macAddress);
            sequence = frame.getShort();
            // The length comes from the low 10 bits of properties, not from the frame size, and
            // the check byte after the payload is not read.
            payload = new byte[properties & 0x3ff];
            frame.get(payload);
        }

        public Packet build() {
            Packet packet = new Packet(messageId, deviceType, macAddress, payload);
            packet.sequence = sequence;
            return packet;
        }
    }
}
