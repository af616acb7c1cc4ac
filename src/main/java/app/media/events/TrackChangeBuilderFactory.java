/*
 * Creates a new TrackChangeEvent builder for the given change type code.
 */
package app.media.events;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeBuilderFactory {
    public static TrackChangeEvent.Builder createTrackChangeBuilder(int type) {
        return new TrackChangeEvent.Builder(type);
    }
}
