/*
 * An immutable event with a readable address and a timestamp in milliseconds, available as public
 * final fields or through getters.
 */
package com.app.location.event;

/** Bus event: the address of the phone's own latest position, and the time (millis) of that position. */
public class AddressEvent {
    public final String address;
    public final long time;

    public AddressEvent(String address, long time) {
        this.address = address;
        this.time = time;
    }

    public String getAddress() {
        return address;
    }

    public long getTime() {
        return time;
    }
}
