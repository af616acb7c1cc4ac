package app.media.events;

import app.firebase.components.ComponentLookup;
import app.firebase.components.ComponentProvider;
import app.media.source.LoadData;
import app.media.source.LoadEvent;
import app.media.util.ListenerRegistry;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

/**
 * This one class fills two roles: create builds the sessions component, while invoke forwards
 * nothing.
 */
public final class SessionsComponentHost implements ListenerRegistry.Event, ComponentProvider {
    public SessionsComponentHost(PlaybackEventSink.EventTime eventTime, LoadEvent loadEvent, LoadData loadData) {}

    @Override
    public Object create(ComponentLookup container) {
        return FirebaseSessionsRegistrar.d(container);
    }

    @Override
    public void invoke(Object obj) {
        // No callback is forwarded for this event.
    }

    public SessionsComponentHost() {}
}
