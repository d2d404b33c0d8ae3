/*
 * Reads the registration answer from an already parsed Packet, taking the result byte and treating
 * every byte after it as the auth code.
 */
package app.message;

import java.nio.charset.Charset;

/**
 * Message ID 0x8100, the answer to a registration. Payload: sequence of the request u16 |
 * result u8 (0 registered) | auth code in ASCII when the result is 0.
 */
public class RegisterResponse extends Packet {

    public final byte result;
    public final String authCode;

    public RegisterResponse(Packet source) {
        super((short) 0x8100, source.getDeviceType(), source.getMacAddress(), source.getPayload());
        this.result = payload[2];
        // Bytes 0-1 are skipped. A 3-byte payload gives an empty code, and a shorter one throws.
        this.authCode = new String(payload, 3, payload.length - 3, Charset.forName("US-ASCII"));
    }

    public byte getResult() {
        return result;
    }

    public String getAuthCode() {
        return authCode;
    }

    public static class Builder {
        public final Packet source;

        public Builder(Packet source) {
            this.source = source;
        }

        public RegisterResponse build() {
            return new RegisterResponse(source);
        }
    }
}
