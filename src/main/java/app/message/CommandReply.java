/*
 * Parses a received packet with message ID 0x8105 into a command byte and an ASCII parameter
 * string. The Builder copies the device type, MAC address and payload from the source packet and
 * splits the payload. build then passes the builder to the constructor, which keeps the source
 * packet's sequence.
 */
package app.message;

import android.util.Log;

import app.util.ByteUtil;
import app.util.LogTags;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;

/**
 * Response message.
 */
public class CommandReply extends Packet {

    public static final String TAG = LogTags.tagOf(CommandReply.class);
    public final byte command;
    public final String parameter;
    public final short sourceSequence;

    public CommandReply(Builder builder) {
        super((short) 0x8105, builder.deviceType, builder.macAddress, builder.payload);

        this.command = builder.command;
        this.parameter = builder.parameter;
        this.sourceSequence = builder.source.getSequence();
    }

    /**
     * Overrides the inherited sequence with the one copied from the source packet.
     */
    @Override
    public short getSequence() {
        return sourceSequence;
    }

    public byte getCommand() {
        return command;
    }

    /**
     * Command reply builder.
     *
     * @see MessageBuilder
     */
    public static class Builder extends MessageBuilder {

        public Packet source;

        public byte command;
        public String parameter;

        /**
         * New builder
         */
        public Builder(Packet source) {
            if (source == null) {
                throw new NullPointerException("Message is null.");
            }

            // Only 0x8105 packets are accepted, so any other message ID fails before the payload
            // is parsed.
            if ((short) 0x8105 != source.getMessageId()) {
                throw new IllegalArgumentException("Wrong message ID.");
            }

            this.deviceType = source.getDeviceType();
            this.macAddress = source.getMacAddress();
            this.payload = source.getPayload();
            this.source = source;

            // The first payload byte is the command and the rest is the parameter, so payload 0x03
            // 'o' 'k' gives command 3 and parameter "ok".
            this.command = ByteUtil.bytesToByte(Arrays.copyOfRange(payload, 0, 1));
            try {
                this.parameter = payload.length > 0
                        ? new String(Arrays.copyOfRange(payload, 1, payload.length), "ascii")
                        : "";
            } catch (UnsupportedEncodingException e) {
                // On this path parameter stays null.
                Log.e(getTag(), "Builder: Encode authentication code failed.", e);
            }
        }

        /**
         * Create the message
         * @return The new message.
         */
        public CommandReply build() {
            return new CommandReply(this);
        }
    }


    @Override
    public String toString() {
        return "CommandReply{" +
                "command=" + command +
                ", parameter='" + parameter + '\'' +
                '}';
    }

    public static String getTag() {
        return TAG;
    }
}
