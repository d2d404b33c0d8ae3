/*
 * Builds the terminal's answer. The Builder collects the answered sequence, message ID and result,
 * and build() packs them into the payload in that order before handing it to Packet.
 */
package app.message;

import app.util.ByteUtil;
import app.util.Hex;

/**
 * Message ID 0x0001, the terminal's answer to a server message. Payload: sequence of the answered
 * message u16 | its message ID u16 | result u8 (0 success).
 */
public class ControlReply extends Packet {

    public ControlReply(Builder builder) {
        super((short) 0x0001, builder.deviceType, builder.macAddress, builder.payload);
    }

    public static class Builder extends MessageBuilder {
        public short source;
        public short command;
        public byte result;

        public Builder setSource(short source) {
            this.source = source;
            return this;
        }

        public Builder setCommand(short command) {
            this.command = command;
            return this;
        }

        public Builder setResult(byte result) {
            this.result = result;
            return this;
        }

        public ControlReply build() {
            // The payload is made only here, so the setters can run in any order. Unset fields
            // stay 0, and a result of 0 means success.
            this.payload = Hex.concat(ByteUtil.shortToBytes(source), ByteUtil.shortToBytes(command), new byte[]{result});
            return new ControlReply(this);
        }
    }
}
