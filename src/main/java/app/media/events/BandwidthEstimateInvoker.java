/*
 * Captures one bandwidth sample and, when ListenerRegistry sends it, replays it to each registered
 * listener as a PlaybackEventSink callback.
 */
package app.media.events;

import app.media.util.ListenerRegistry;

public final class BandwidthEstimateInvoker implements ListenerRegistry.Event {
    public final PlaybackEventSink.EventTime eventTime;
    public final int totalLoadTimeMs;
    public final long totalBytesLoaded;

    public BandwidthEstimateInvoker(PlaybackEventSink.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded,
            long bitrateEstimate) {
        this.eventTime = eventTime;
        this.totalLoadTimeMs = totalLoadTimeMs;
        this.totalBytesLoaded = totalBytesLoaded;
    }

    @Override
    public final void invoke(Object listener) {
        // Every listener in the registry must be a PlaybackEventSink, or this cast throws
        // ClassCastException and stops delivery to the listeners after it.
        PlaybackEventSink sink = (PlaybackEventSink) listener;
        // The bitrate estimate is not stored, so only the load time and byte total reach the sink.
        sink.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded);
    }
}
