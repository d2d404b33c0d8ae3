package app.message;

import app.util.LogTags;

/**
 * Builder of the message.
 *
 */
public abstract class MessageBuilder {

    static {
        LogTags.tagOf(MessageBuilder.class);
    }

    public static String deviceId = "";
    public byte deviceType = 0x00;
    public byte[] macAddress = null;
    public byte[] payload = Packet.EMPTY_PAYLOAD;


    /**
     * New builder.
     */
    public MessageBuilder() {
        // Every new builder starts with the MAC address derived from deviceId.
        setMacAddress(deviceId);
    }

    /**
     * Set the MAC address from a hex string.
     *
     * @param auth Hex digits; the last 12 are used, zero-padded on the left.
     * @return This builder.
     */
    public MessageBuilder setMacAddress(String auth) {
        // Left-pads with zeros and then keeps the last 12 hex digits: "abc" becomes 00 00 00 00 0a
        // bc. A non-hex digit throws NumberFormatException, and a null argument throws
        // NullPointerException.
        auth = "000000000000".concat(auth);
        auth = auth.substring(auth.length() - 12);

        byte[] address = new byte[auth.length() / 2];
        for (int i = 0; i < auth.length() / 2; i++) {
            String ss = auth.substring(i * 2, (i + 1) * 2);
            address[i] = (byte) Integer.parseInt(ss, 16);
        }
        macAddress = address;

        return this;
    }

}
