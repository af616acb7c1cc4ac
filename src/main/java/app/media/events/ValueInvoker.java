package app.media.events;

import app.media.util.ListenerRegistry;

/**
 * Only the value is kept; the event time and render time are not stored.
 */
public final class ValueInvoker implements ListenerRegistry.Event {
    public final Object value;

    public ValueInvoker(PlaybackEventSink.EventTime eventTime, Object value, long renderTimeMs) {
        this.value = value;
    }

    @Override
    public final void invoke(Object obj) {
        // No callback is forwarded for this event.
    }
}
