package app.media.events;

import app.media.util.ListenerRegistry;

public final class BooleanInvoker implements ListenerRegistry.Event {
    /**
     * Neither argument is stored, so dispatching this event reaches no listener.
     */
    public BooleanInvoker(PlaybackEventSink.EventTime eventTime, boolean enabled) {}

    @Override
    public final void invoke(Object listener) {
        // No callback is forwarded for this event.
    }
}
