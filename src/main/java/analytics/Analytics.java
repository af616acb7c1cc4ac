/*
 * Collects analytics events in memory and writes them to the log on flush. logEvent and flush
 * share pendingEvents under the client's lock. AnalyticsEventTask stores the user in persistence
 * and queues its event through logEvent, and PendingFlush calls flush from its own thread.
 */
package analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's event tracking client: events are queued by logEvent and sent together by flush.
 * With no tracking backend configured, flush writes each event to the log.
 */
public final class Analytics {
    private static Analytics instance;

    /** Events logged since the last flush, each with its "event" name and its properties. */
    public final List<Map<String, Object>> pendingEvents = new ArrayList<>();

    /** Runs identify calls (AnalyticsEventTask) off the caller's thread. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** The identified user, as the last identify call saved it. */
    public final AnalyticsPersistence persistence = new AnalyticsPersistence();

    /** A one-time flush, started when the identified user changes. */
    public final PendingFlush pendingFlush = new PendingFlush(this);

    private Analytics() {
    }

    /**
     * The context is not read, and every call returns the same client. The class lock stops two
     * threads from each creating one.
     */
    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics();
        }
        return instance;
    }

    /**
     * The name is put before the properties, so a property keyed "event" replaces the name in the
     * map but keeps the first position.
     */
    public synchronized void logEvent(String eventName, AnalyticsEventBuilder properties) {
        Map<String, Object> event = new LinkedHashMap<>();
        event.put("event", eventName);
        event.putAll(properties.properties);
        pendingEvents.add(event);
    }

    /**
     * This takes the same lock as logEvent, so an event logged during a flush waits and goes into
     * the next batch instead of being dropped by clear.
     */
    public synchronized void flush() {
        for (Map<String, Object> event : pendingEvents) {
            Log.i("Analytics", event.toString());
        }
        pendingEvents.clear();
    }
}
