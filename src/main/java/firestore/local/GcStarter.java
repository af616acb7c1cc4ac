package firestore.local;

/**
 * Starts the scheduling of garbage collection runs.
 */
public interface GcStarter
{
    /**
     * Scheduling only; LruGarbageCollector.GcTask schedules nothing when the size threshold is -1.
     */
    void start();
}
