/*
 * Joins prefix, the metadata entry's string form ("null" for a null entry) and suffix, in that
 * order. The event callback forwards nothing, and the constructor keeps no state.
 */
package app.media.events;

import app.media.util.ListenerRegistry;
import com.google.android.exoplayer2.metadata.Metadata;

public final class ObjectConcatHelper implements ListenerRegistry.Event {
    public ObjectConcatHelper(PlaybackEventSink.EventTime eventTime, boolean enabled) {}

    public static String concatWithObject(String prefix, Metadata.Entry value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix).toString();
    }

    @Override
    public void invoke(Object listener) {
        // No callback is forwarded for this event.
    }
}
