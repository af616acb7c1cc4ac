/*
 * The invoker classes call these methods through ListenerRegistry, and EventTime stamps each event
 * with elapsed real time in milliseconds.
 */
package app.media.events;

import app.media.source.LoadData;
import app.media.video.VideoDimensions;

/**
 * Receives the player's playback events. Every method does nothing unless overridden, so a sink
 * handles only the events it wants.
 */
public interface PlaybackEventSink {
    /**
     * When an event happened, as the device's elapsed real time.
     */
    final class EventTime {
        public final long realtimeMs;

        public EventTime(long realtimeMs) {
            this.realtimeMs = realtimeMs;
        }
    }

    /**
     * Receives only the load's data type and track type; the failure itself is not delivered.
     */
    default void onLoadError(LoadData loadData) {
    }

    default void onDownstreamFormatChanged(EventTime eventTime, LoadData loadData) {
    }

    default void onBandwidthEstimate(EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded) {
    }

    default void onVideoSizeChanged(VideoDimensions videoSize) {
    }

    /**
     * The reason arrives as the same int code the player passed to PositionDiscontinuityInvoker.
     */
    default void onPositionDiscontinuity(int reason) {
    }
}
