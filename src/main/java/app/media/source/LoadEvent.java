/*
 * Immutable pair of a load task's id and its byte count; LoadErrorInvoker accepts one in its
 * constructor but does not keep it.
 */
package app.media.source;

/**
 * One load of media data: its id and how many bytes it has loaded.
 */
public final class LoadEvent {
    public final long loadTaskId;
    public final long bytesLoaded;

    public LoadEvent(long loadTaskId, long bytesLoaded) {
        this.loadTaskId = loadTaskId;
        this.bytesLoaded = bytesLoaded;
    }
}
