package app.media.events;

import app.media.util.ListenerRegistry;

public final class EventInvoker implements ListenerRegistry.Event {
    public final PlaybackEventSink.EventTime eventTime;
    public final int totalLoadTimeMs;
    public final long totalBytesLoaded;

    public EventInvoker(PlaybackEventSink.EventTime eventTime, int totalLoadTimeMs, long totalBytesLoaded,
            long bitrateEstimate) {
        this.eventTime = eventTime;
        this.totalLoadTimeMs = totalLoadTimeMs;
        this.totalBytesLoaded = totalBytesLoaded;
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackEventSink sink = (PlaybackEventSink) obj;
        // The bitrate estimate is not stored, so only the load time and byte total reach the sink.
        sink.onBandwidthEstimate(eventTime, totalLoadTimeMs, totalBytesLoaded);
    }
}
