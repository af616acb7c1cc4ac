package app.analytics;

/**
 * Returned by registerListener when a listener was registered for an origin.
 */
public final class EventFilter {
}
