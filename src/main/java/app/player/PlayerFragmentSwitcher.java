/*
 * Tracks which player fragment state is active and, through the given FragmentManager, swaps in a
 * fresh LessonVideoFragment under the WATCH_CONTENT tag.
 */
package app.player;

import kotlin.NoWhenBranchMatchedException;

import app.lesson.player.LessonVideoFragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/** @noinspection ALL*/public final class  PlayerFragmentSwitcher
{
    public final FragmentManager fragmentManager;
    /**
     * Starts as NONE and is set before each add, so it names the state last shown.
     */
    public FragmentState currentState;

    public PlayerFragmentSwitcher(FragmentManager fragmentManager)
    {
        this.fragmentManager = fragmentManager;
        this.currentState = FragmentState.NONE;
    }

    /**
     * Passes only when currentState has ordinal 0; ordinal 1 throws IllegalStateException and any
     * other ordinal throws NoWhenBranchMatchedException.
     */
    public final void checkStateNotNone() {
        int ordinal = this.currentState.ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                throw new NoWhenBranchMatchedException();
            }
            throw new IllegalStateException("No fragment tag for NONE state!".toString());
        }
    }

    /**
     * When a state was already shown, any fragment under WATCH_CONTENT is removed in its own
     * committed transaction before the new one is added, and both commits run in the order they
     * were made.
     */
    public final void showWatchContent() {
        FragmentState newState = FragmentState.WATCH_CONTENT;
        if (this.currentState != FragmentState.NONE) {
            checkStateNotNone();
            Fragment shownFragment = this.fragmentManager.findFragmentByTag("WATCH_CONTENT");
            if (shownFragment != null) {
                FragmentTransaction removeTransaction = this.fragmentManager.beginTransaction();
                removeTransaction.remove(shownFragment);
                removeTransaction.commit();
            }
        }
        this.currentState = newState;
        Fragment fragment = new LessonVideoFragment();
        FragmentTransaction fragmentTransaction = this.fragmentManager.beginTransaction();
        checkStateNotNone();
        // Adds under the same WATCH_CONTENT tag that the removal looks up;
        // commit() does not allow state loss.
        fragmentTransaction.add(2131361958, fragment, "WATCH_CONTENT");
        fragmentTransaction.commit();
    }
}
