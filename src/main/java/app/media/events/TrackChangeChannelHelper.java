/*
 * Writes a track channel count onto a caller-supplied TrackChangeEvent builder.
 */
package app.media.events;

import android.media.metrics.TrackChangeEvent;

public final class TrackChangeChannelHelper {
    public static void setTrackChannelCount(TrackChangeEvent.Builder builder, int channelCount) {
        builder.setChannelCount(channelCount);
    }
}
