/*
 * Writes the given stream type code onto a caller-supplied PlaybackMetrics builder.
 */
package app.media.events;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsStreamHelper {
    public static void setStreamType(PlaybackMetrics.Builder builder, int streamType) {
        builder.setStreamType(streamType);
    }
}
