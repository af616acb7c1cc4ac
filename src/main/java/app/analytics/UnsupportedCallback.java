/*
 * Event handler whose handle always throws NullPointerException: getClass throws it for a null
 * event, and throw null throws it otherwise.
 */
package app.analytics;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;

public final class UnsupportedCallback implements EventHandler {
    @Override // com.google.firebase.events.EventHandler
    public final void handle(Event event) {
        event.getClass();
        throw null;
    }
}
