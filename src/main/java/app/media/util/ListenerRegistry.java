/*
 * Keeps an ordered list of listeners without duplicates, and dispatches each event to a snapshot
 * of that list.
 */
package app.media.util;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one kind of event source. An event is sent to every listener registered at the
 * time it is sent, in the order they were added.
 */
public final class ListenerRegistry<T> {
    /**
     * One event, delivered to each listener in turn.
     */
    public interface Event<T> {
        void invoke(T listener);
    }

    private final CopyOnWriteArrayList<T> listeners = new CopyOnWriteArrayList<>();

    public void add(T listener) {
        // Duplicates are detected with equals, so a listener that is added twice still receives
        // each event once.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void remove(T listener) {
        listeners.remove(listener);
    }

    public int size() {
        return listeners.size();
    }

    public void sendEvent(Event<T> event) {
        // Iterating over a copy lets a listener add or remove listeners mid-dispatch without
        // changing who receives this event. An exception thrown by one listener ends delivery to
        // the rest.
        for (T listener : new ArrayList<>(listeners)) {
            event.invoke(listener);
        }
    }
}
