/*
 * Adds a string type, with a getter and setter, to the fields inherited from DeviceReport.
 */
package app.track.model;

public class TypedEntity extends DeviceReport {

    public String type;

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }
}
