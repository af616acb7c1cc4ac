/*
 * Holds the arguments of one identify call until run, which stores the identity first and then
 * queues the event.
 */
package analytics;

/**
 * The identify call: saves the user's distinct id with its properties and queues an "$identify"
 * event carrying them. Runs on the client's executor.
 */
public final class AnalyticsEventTask implements Runnable {
    private final Analytics analytics;
    private final AnalyticsEventBuilder properties;
    private final String distinctId;

    public AnalyticsEventTask(Analytics analytics, AnalyticsEventBuilder properties, String distinctId) {
        this.analytics = analytics;
        this.properties = properties;
        this.distinctId = distinctId;
    }

    @Override
    public void run() {
        // The identity is saved before the event is queued, so persistence already holds the new
        // user by the time "$identify" is pending.
        analytics.persistence.save(distinctId, properties.properties);
        AnalyticsEventBuilder event = new AnalyticsEventBuilder().put(distinctId, "distinctId");
        // The caller's properties come after distinctId, so the id stays the event's first
        // property.
        event.properties.putAll(properties.properties);
        analytics.logEvent("$identify", event);
    }
}
