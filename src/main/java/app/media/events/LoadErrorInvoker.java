/*
 * Event that ListenerRegistry delivers when a load fails; dispatching it calls onLoadError on
 * every registered sink.
 */
package app.media.events;

import app.media.source.LoadData;
import app.media.source.LoadEvent;
import app.media.util.ListenerRegistry;

import java.io.IOException;

public final class LoadErrorInvoker implements ListenerRegistry.Event {
    public final LoadData loadData;

    public LoadErrorInvoker(PlaybackEventSink.EventTime eventTime, LoadEvent loadEvent, LoadData loadData,
            IOException error, boolean wasCanceled) {
        // Only the load data reaches the sink; the error and cancel flag are not stored.
        this.loadData = loadData;
    }

    /**
     * Every listener receives the same LoadData instance, which is immutable, so one sink cannot
     * change what the next one sees.
     */
    @Override
    public final void invoke(Object listener) {
        ((PlaybackEventSink) listener).onLoadError(loadData);
    }
}
