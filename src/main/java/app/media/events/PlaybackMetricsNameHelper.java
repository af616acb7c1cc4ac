/*
 * Stamps the fixed player name ExoPlayerLib on a PlaybackMetrics builder and returns it.
 */
package app.media.events;

import android.media.metrics.PlaybackMetrics;

public final class PlaybackMetricsNameHelper {
    public static PlaybackMetrics.Builder setPlayerName(PlaybackMetrics.Builder builder) {
        return builder.setPlayerName("ExoPlayerLib");
    }
}
