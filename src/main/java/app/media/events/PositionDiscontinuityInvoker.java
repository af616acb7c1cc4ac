/*
 * Carries a position-jump reason from the player to each PlaybackEventSink through
 * ListenerRegistry.sendEvent.
 */
package app.media.events;

import app.media.player.PlayerState;
import app.media.util.ListenerRegistry;

/**
 * Only the discontinuity reason reaches the sink; the old and new positions are never stored.
 */
public final class PositionDiscontinuityInvoker implements ListenerRegistry.Event {
    public final int reason;

    public PositionDiscontinuityInvoker(int reason, PlayerState.Position oldPosition, PlayerState.Position newPosition,
            PlaybackEventSink.EventTime eventTime) {
        this.reason = reason;
    }

    @Override
    public final void invoke(Object listener) {
        // A listener that is not a sink makes this cast throw, and the exception leaves
        // sendEvent's loop, so later listeners get nothing.
        PlaybackEventSink sink = (PlaybackEventSink) listener;
        sink.onPositionDiscontinuity(reason);
    }
}
