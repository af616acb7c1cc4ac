/*
 * Event for the first rendered frame; it keeps the output object, and dispatching it through the
 * registry leaves listeners untouched.
 */
package app.media.events;

import app.media.util.ListenerRegistry;

/**
 * Only the output is kept; the event time and render time are not stored.
 */
public final class RenderedFirstFrameInvoker implements ListenerRegistry.Event {
    public final Object output;

    public RenderedFirstFrameInvoker(PlaybackEventSink.EventTime eventTime, Object output, long renderTimeMs) {
        this.output = output;
    }

    @Override
    public final void invoke(Object listener) {
        // No callback is forwarded for this event.
    }
}
