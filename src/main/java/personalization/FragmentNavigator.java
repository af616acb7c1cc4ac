/*
 * Tracks which onboarding step is shown and swaps fragments in one container. Each state change
 * looks up the previous state's fragment by its tag and hides it, then adds a fresh fragment for
 * the new state under the new state's tag. The starting state is NONE, which has no fragment and
 * no tag.
 */
package personalization;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import kotlin.NoWhenBranchMatchedException;

public final class FragmentNavigator {
    public final FragmentManager fragmentManager;
    public FragmentState state;

    public FragmentNavigator(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        state = FragmentState.NONE;
    }

    /**
     * The same tag is used when adding a fragment and when later finding it to hide. NONE throws,
     * so call this only after a real state is set.
     */
    public final String getFragmentTag() {
        switch (state) {
            case USER_QUESTIONS:
                return "USER_QUESTIONS";
            case FOLLOW_TAGS:
                return "FOLLOW_TOPICS";
            case NONE:
                throw new IllegalStateException("No fragment tag for NONE state!");
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    public final void setState(FragmentState state) {
        // Skipped on the first call because getFragmentTag throws for NONE. The old fragment is
        // hidden, not removed.
        if (this.state != FragmentState.NONE) {
            Fragment oldFragment = fragmentManager.findFragmentByTag(getFragmentTag());
            if (oldFragment != null) {
                fragmentManager.beginTransaction()
                        .hide(oldFragment)
                        .commit();
            }
        }

        // Assigned before the switch so getFragmentTag returns the new state's tag. Each call adds
        // a new instance, so entering the same state twice adds a second fragment with the same
        // tag.
        this.state = state;
        switch (state) {
            case USER_QUESTIONS:
                fragmentManager.beginTransaction()
                        .add(2131361958, new QuestionFragment(), getFragmentTag())
                        .commit();
                break;
            case FOLLOW_TAGS:
                fragmentManager.beginTransaction()
                        .add(2131361958, new TagSelectionFragment(), getFragmentTag())
                        .commit();
                break;
            default:
                break;
        }
    }
}
