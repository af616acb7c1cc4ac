/*
 * Acts as a Firebase component factory whose create call delegates entirely to the Firebase
 * Sessions registrar with the given container. It also fills the listener-event role with a no-op
 * callback, and neither constructor keeps its arguments.
 */
package app.media.events;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import app.media.source.LoadData;
import app.media.source.LoadEvent;
import app.media.util.ListenerRegistry;

import com.google.firebase.sessions.FirebaseSessionsRegistrar;

public final class SessionsComponentHost implements ListenerRegistry.Event, ComponentFactory {
    public SessionsComponentHost(PlaybackEventSink.EventTime eventTime, LoadEvent loadEvent, LoadData loadData) {}

    @Override
    public Object create(ComponentContainer container) {
        return FirebaseSessionsRegistrar.d(container);
    }

    @Override
    public void invoke(Object listener) {
        // No callback is forwarded for this event.
    }

    public SessionsComponentHost() {}
}
