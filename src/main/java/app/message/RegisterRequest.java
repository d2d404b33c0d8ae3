/*
 * Builds the registration message. The setters only store values; build() encodes them into the
 * payload in field order and fixes the widths of the text fields.
 */
package app.message;

import app.util.ByteUtil;
import app.util.Hex;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Message ID 0x0100, terminal registration. Payload: province u16 | city u16 | manufacturer
 * ASCII[5] | terminal id ASCII[20] (zero-padded) | plate in GBK.
 */
public class RegisterRequest extends Packet {

    public RegisterRequest(Builder builder) {
        super((short) 0x0100, builder.deviceType, builder.macAddress, builder.payload);
    }

    public static class Builder extends MessageBuilder {
        public short provinceId;
        public short cityId;
        /**
         * The text fields default to empty strings, so an unset one still yields its zero-filled
         * width, or no bytes for the plate. Setting null makes build() throw NullPointerException.
         */
        public String manufacturer = "";
        public String terminalId = "";
        public String plate = "";

        public Builder setProvinceId(short provinceId) {
            this.provinceId = provinceId;
            return this;
        }

        public Builder setCityId(short cityId) {
            this.cityId = cityId;
            return this;
        }

        public Builder setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
            return this;
        }

        public Builder setTerminalId(String terminalId) {
            this.terminalId = terminalId;
            return this;
        }

        public Builder setPlate(String plate) {
            this.plate = plate;
            return this;
        }

        public RegisterRequest build() {
            Charset ascii = Charset.forName("US-ASCII");
            // Arrays.copyOf pads with zeros or cuts to the fixed width: "AB" as manufacturer
            // becomes 41 42 00 00 00, and a 25-character terminal id loses its last 5. The plate
            // has no fixed width and fills the rest of the payload.
            this.payload = Hex.concat(
                    ByteUtil.shortToBytes(provinceId),
                    ByteUtil.shortToBytes(cityId),
                    Arrays.copyOf(manufacturer.getBytes(ascii), 5),
                    Arrays.copyOf(terminalId.getBytes(ascii), 20),
                    plate.getBytes(Charset.forName("GBK")));
            return new RegisterRequest(this);
        }
    }
}
