package app.track.model;

/**
 * Route data a device message may carry; nothing reads its content.
 */
public final class RecordData {
}
