/*
 * Captures an event time and load data, and calls onDownstreamFormatChanged with both on each
 * listener when the registry dispatches the event.
 */
package app.media.events;

import app.media.source.LoadData;
import app.media.util.ListenerRegistry;

public final class DownstreamFormatChangedInvoker implements ListenerRegistry.Event {
    public final PlaybackEventSink.EventTime eventTime;
    public final LoadData loadData;

    public DownstreamFormatChangedInvoker(PlaybackEventSink.EventTime eventTime, LoadData loadData) {
        // Both fields are handed to the sink exactly as they were given.
        this.eventTime = eventTime;
        this.loadData = loadData;
    }

    /**
     * A listener that is not a PlaybackEventSink makes this cast throw ClassCastException.
     */
    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventSink) listener).onDownstreamFormatChanged(eventTime, loadData);
    }
}
