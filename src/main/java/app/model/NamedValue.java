/*
 * Pairs a string value with a long timestamp, both held in public mutable fields.
 */
package app.model;

public class NamedValue {
    public String value;
    public long timestamp;

    public NamedValue(String value, long timestamp) {
        this.value = value;
        this.timestamp = timestamp;
    }


    public String getValue() {
        return value;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
