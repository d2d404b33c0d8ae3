/*
 * Unchecked exception carrying only a message, for a failed location fix.
 */
package com.brimevex.rxlocation;

/** A location source's failed or missing fix. */
public class MyLocationException extends RuntimeException {
    public MyLocationException(String message) {
        super(message);
    }
}
