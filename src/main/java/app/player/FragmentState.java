/*
 * Two states for the lesson container: content shown, or nothing shown.
 */
package app.player;

/**
 * What the lesson screen's container shows. PlayerFragmentSwitcher relies on this order:
 * WATCH_CONTENT is ordinal 0 and NONE ordinal 1.
 */
public enum FragmentState {
    WATCH_CONTENT,
    NONE
}
