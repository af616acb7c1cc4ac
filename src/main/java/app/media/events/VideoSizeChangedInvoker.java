/*
 * Forwards a new video size to every PlaybackEventSink registered with a ListenerRegistry.
 */
package app.media.events;

import app.media.util.ListenerRegistry;
import app.media.video.VideoDimensions;

public final class VideoSizeChangedInvoker implements ListenerRegistry.Event {
    public final VideoDimensions videoSize;

    /**
     * The event time is not kept, and the dimensions are stored by reference exactly as given.
     */
    public VideoSizeChangedInvoker(PlaybackEventSink.EventTime eventTime, VideoDimensions videoSize) {
        this.videoSize = videoSize;
    }

    @Override
    public final void invoke(Object listener) {
        // The cast throws ClassCastException if the registered listener is not a
        // PlaybackEventSink.
        PlaybackEventSink sink = (PlaybackEventSink) listener;
        VideoDimensions videoSize = this.videoSize;
        // The dimensions object is passed on as is, not copied.
        sink.onVideoSizeChanged(videoSize);
        int width = videoSize.width;
    }
}
