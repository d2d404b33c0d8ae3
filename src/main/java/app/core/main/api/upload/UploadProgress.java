/*
 * An immutable pair of counts; the share done is current over total, so 512 of 2048 bytes is a
 * quarter.
 */
package app.core.main.api.upload;

/** Bytes of an upload sent so far, out of its total. */
public final class UploadProgress {
    private final long current;
    private final long total;

    public UploadProgress(long current, long total) {
        this.current = current;
        this.total = total;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }
}
