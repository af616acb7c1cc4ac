/*
 * Runs Analytics.flush once, on a thread named AnalyticsFlush. Nothing here reads or sets started.
 */
package analytics;

/**
 * A flush of the queued events on its own thread. A thread starts at most once, so callers set
 * started before calling start().
 */
public final class PendingFlush extends Thread {
    public boolean started;
    private final Analytics analytics;

    public PendingFlush(Analytics analytics) {
        super("AnalyticsFlush");
        this.analytics = analytics;
    }

    @Override
    public void run() {
        analytics.flush();
    }
}
