/*
 * The Builder turns the code into the payload, and the constructor passes it, with the builder's
 * device type and id, to Packet.
 */
package app.message;

import java.nio.charset.Charset;

/**
 * Message ID 0x0102, authentication with the code the registration gave. Payload: the code in
 * ASCII.
 */
public class AuthRequest extends Packet {

    public AuthRequest(Builder builder) {
        super((short) 0x0102, builder.deviceType, builder.macAddress, builder.payload);
    }

    public static class Builder extends MessageBuilder {
        public Builder(String authCode) {
            // String.getBytes replaces characters that have no ASCII form.
            this.payload = authCode.getBytes(Charset.forName("US-ASCII"));
        }

        public AuthRequest build() {
            return new AuthRequest(this);
        }
    }
}
