/*
 * Builds the position message from the Builder's fields. Only build() creates the payload, so
 * every setter must run before it. Latitude and longitude go in as millionths of a degree; the
 * other numbers go in as given.
 */
package app.message;

import app.util.ByteUtil;
import app.util.Hex;
import app.util.LogTags;

/**
 * Message ID 0x0200. The payload is built only from the builder's flag words, position, motion and
 * timestamp.
 */
public class PositionReport extends Packet {

    static {
        LogTags.tagOf(PositionReport.class);
    }

    public PositionReport(Builder builder) {
        super((short) 0x0200, builder.deviceType, builder.macAddress, builder.payload);

    }

    public static class Builder extends MessageBuilder {
        public int flagsPrimary = 0x00000000;
        /**
         * The flag words persist across build() calls, and the setters never clear bits, so
         * reusing a builder carries old flags into the next report.
         */
        public int flagsSecondary = 0x00000000;
        public double latitude = 0.0;
        public double longitude = 0.0;
        public short speed = 0;
        public short heading = 0;
        public short altitude = 0;
        public long timestamp = 0;
        public boolean autoMode = false;
        public boolean debug = false;
        public boolean gpsEnabled = false;
        public boolean wifiEnabled = false;
        public boolean bluetoothEnabled = false;
        public boolean cellEnabled = false;
        public boolean sensorEnabled = false;
        public boolean fastMode = false;
        public boolean lowPower = false;

        /**
         * Flag setters only OR bits in; passing false never clears a bit that is already set.
         */
        public Builder setPrimaryFlag(boolean b) {
            if (b) {
                this.flagsSecondary |= 0x00000001;
            }

            return this;
        }

        /**
         * Writes into flagsSecondary, here bit 0x2. After setPrimaryFlag, setSecondaryFlag and
         * setOptionFlag all get true, flagsSecondary is 0x403.
         */
        public Builder setSecondaryFlag(boolean b) {
            if (b) {
                this.flagsSecondary |= 0x00000002;
            }

            return this;
        }

        public Builder setOptionFlag(boolean b) {
            if (b) {
                this.flagsSecondary |= 0x00000400;
            }

            return this;
        }

        /**
         * Setting true also sets bit 0x100 of flagsPrimary; setting false later leaves that bit
         * set.
         */
        public Builder setLowPower(boolean lowPower) {
            this.lowPower = lowPower;
            if (lowPower) {
                this.flagsPrimary |= 0x00000100;
            }

            return this;
        }

        /**
         * These setters store values as given; latitude and longitude must be in degrees, because
         * build() does the scaling.
         */
        public Builder setLatitude(double latitude) {
            this.latitude = latitude;
            return this;
        }

        public Builder setLongitude(double longitude) {
            this.longitude = longitude;
            return this;
        }

        /**
         * Speed, heading and altitude are written to the payload unchanged as 16-bit values; any
         * unit conversion is the caller's job.
         */
        public Builder setSpeed(short speed) {
            this.speed = speed;
            return this;
        }

        public Builder setHeading(short heading) {
            this.heading = heading;
            return this;
        }

        public Builder setAltitude(short altitude) {
            this.altitude = altitude;
            return this;
        }

        /**
         * Copied unchanged into the payload's last field as a 64-bit value. build() does not read
         * the clock, so an unset timestamp goes out as 0.
         */
        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public PositionReport build() {
            // Degrees are scaled by one million and truncated toward zero: 12.5 gives 12500000,
            // -0.25 gives -250000. ±180 degrees stays within int range.
            int longVal = (int) (longitude * 1000000);
            int latVal = (int) (latitude * 1000000);

            // This order is the payload layout. Longitude comes before latitude, and the timestamp
            // comes last.
            this.payload = Hex.concat(
                    ByteUtil.intToBytes(flagsPrimary),
                    ByteUtil.intToBytes(flagsSecondary),
                    ByteUtil.intToBytes(longVal),
                    ByteUtil.intToBytes(latVal),
                    ByteUtil.shortToBytes(speed),
                    ByteUtil.shortToBytes(heading),
                    ByteUtil.shortToBytes(altitude),
                    ByteUtil.longToBytes(timestamp)
            );


            // Each build() replaces payload on this builder, so one builder can produce several
            // reports, each with a fresh sequence from Packet.
            return new PositionReport(this);
        }
    }

}
