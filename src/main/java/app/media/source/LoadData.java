/*
 * Immutable value whose two int codes are passed in unchanged; sinks read them through
 * LoadErrorInvoker.
 */
package app.media.source;

/**
 * What a load fetched: the kind of data and the track type it was for.
 */
public final class LoadData {
    public final int dataType;
    public final int trackType;

    public LoadData(int dataType, int trackType) {
        this.dataType = dataType;
        this.trackType = trackType;
    }
}
