/*
 * Groups the player's outward state; Position is an immutable pair of media item index and
 * millisecond offset within that item.
 */
package app.media.player;

/**
 * The player's state as seen from outside.
 */
public interface PlayerState {
    /**
     * A playback position: the media item and the time within it.
     */
    final class Position {
        public final int mediaItemIndex;
        public final long positionMs;

        public Position(int mediaItemIndex, long positionMs) {
            this.mediaItemIndex = mediaItemIndex;
            this.positionMs = positionMs;
        }
    }
}
