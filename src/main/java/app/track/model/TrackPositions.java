/*
 * Pairs the two lists of one track; either stays null if never set.
 */
package app.track.model;

import java.util.List;

/**
 * A device's track over a time span: its positions and its stops.
 */
public final class TrackPositions {
    public List<DevicePosition> positions;
    public List<StopPoint> stops;
}
