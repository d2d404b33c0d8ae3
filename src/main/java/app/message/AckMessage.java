/*
 * Acknowledgement packet with message ID 2 and an empty payload. build sets the payload to
 * EMPTY_PAYLOAD, replacing any payload set on the builder.
 */
package app.message;

import app.util.LogTags;

public class AckMessage extends Packet {

  static {
    LogTags.tagOf(AckMessage.class);
  }

  public AckMessage(Builder builder) {
    super((short) 2, builder.deviceType, builder.macAddress, builder.payload);
  }

  public static class Builder extends MessageBuilder {
    public Builder() {
      super();
    }

    public AckMessage build() {
      this.payload = EMPTY_PAYLOAD;
      return new AckMessage(this);
    }
  }

}
