/*
 * Writes a media duration in milliseconds onto a caller-supplied PlaybackMetrics builder.
 */
package app.media.events;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsDurationHelper {
    public static void setMediaDurationMillis(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setMediaDurationMillis(durationMillis);
    }
}
