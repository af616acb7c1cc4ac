package app.home;

import com.bellevik.techcareergrowth.R;

import app.course.click.CoursesFeedFragment;
import app.events.ui.EventsFragment;
import app.home2.HomeFragment;
import app.home3.LessonTagFragment;
import app.recyclerview.SearchFragment;

import kotlin.jvm.internal.Intrinsics;

import m0.G_2;
import m0.H_2;
import m0.O_2;
import m0.a_2;
import m0.o_2;

/**
 * Keeps one fragment per bottom-nav tab. Each fragment is created on its first selection and is
 * only hidden and shown after that, never replaced, so a tab keeps its state. The search id maps
 * to a HomeFragment and the settings id to a SearchFragment.
 */
public final class BottomNavFragmentSwitcher {
    public CoursesFeedFragment homeTabFragment;
    public final G_2 fragmentManager;
    public EventsFragment eventsTabFragment;
    public LessonTagFragment lessonTagTabFragment;
    public HomeFragment searchTabFragment;
    public SearchFragment settingsTabFragment;

    /**
     * Starts at 0, which matches no tab id, so the first selectTab hides nothing.
     */
    public int selectedTabId;

    public BottomNavFragmentSwitcher(H_2 fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * selectTab calls this only the first time a tab is opened, to place the fragment into
     * R.id.fragment_container.
     */
    public final void addFragment(final o_2 fragment) {
        G_2 fragmentManager = this.fragmentManager;

        fragmentManager.getClass();

        a_2 fragmentTransaction = new a_2(fragmentManager);
        fragmentTransaction.f(R.id.fragment_container, fragment, null, 1);

        fragmentTransaction.d(false);
    }

    public final void hideFragment(final o_2 fragment) {
        G_2 fragmentManager = this.fragmentManager;

        fragmentManager.getClass();

        a_2 transaction = new a_2(fragmentManager);

        // A fragment whose r is set and differs from this transaction's p is rejected; one whose r
        // is still null passes.
        if (fragment.r != null && fragment.r != transaction.p) {
            throw new IllegalStateException("Cannot hide Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already" + " attached to a FragmentManager.");
        }
        // The 4 here, against 5 in showFragment, is the only thing that separates hide from show.
        transaction.b(new O_2.a_2(4, fragment));
        transaction.d(false);
    }

    public final void showFragment(final o_2 fragment) {
        G_2 fragmentManager = this.fragmentManager;

        fragmentManager.getClass();

        a_2 fragmentTransaction = new a_2(fragmentManager);

        if (fragment.r != null && fragment.r != fragmentTransaction.p) {
            throw new IllegalStateException("Cannot show Fragment attached to a different FragmentManager. Fragment " + fragment.toString() + " is already " + "attached to a FragmentManager.");
        }
        fragmentTransaction.b(new O_2.a_2(5, fragment));

        fragmentTransaction.d(false);
    }

    /**
     * Reselecting the current tab does nothing. Otherwise the old tab's fragment is hidden, the
     * new id is recorded, and the new tab's fragment is shown, or created and added on its first
     * visit.
     */
    public final void selectTab(final int i) {
        if (this.selectedTabId == i) {
            return;
        }

        o_2 topFragmentLifecycle;
        // Any id stored in selectedTabId had its fragment created when it was selected, so these
        // null checks hold. The default branch covers the initial 0.
        switch (this.selectedTabId) {
            case R.id.events:
                topFragmentLifecycle = this.eventsTabFragment;

                Intrinsics.checkNotNull(topFragmentLifecycle);
                hideFragment(topFragmentLifecycle);
                break;
            case R.id.home:
                topFragmentLifecycle = this.homeTabFragment;

                Intrinsics.checkNotNull(topFragmentLifecycle);
                hideFragment(topFragmentLifecycle);
                break;
            case R.id.lesson_tag:
                topFragmentLifecycle = this.lessonTagTabFragment;

                Intrinsics.checkNotNull(topFragmentLifecycle);
                hideFragment(topFragmentLifecycle);
                break;
            case R.id.search:
                topFragmentLifecycle = this.searchTabFragment;

                Intrinsics.checkNotNull(topFragmentLifecycle);
                hideFragment(topFragmentLifecycle);
                break;
            case R.id.settings:
                topFragmentLifecycle = this.settingsTabFragment;

                Intrinsics.checkNotNull(topFragmentLifecycle);
                hideFragment(topFragmentLifecycle);
                break;
            default:
                break;
        }
        // This is set before the second switch on purpose. For an unknown id with home as the old
        // tab, home has just been hidden; if selectedTabId still held home, selectTab(home) would
        // return early and leave no tab visible.
        this.selectedTabId = i;

        o_2 newFragment;
        switch (i) {
            case R.id.events:
                topFragmentLifecycle = this.eventsTabFragment;
                // On a first visit the fragment is created, stored and added, and the method
                // returns before showFragment, because a newly added fragment was never hidden.
                if (topFragmentLifecycle == null) {
                    EventsFragment eventsFragment = new EventsFragment();
                    newFragment = eventsFragment;
                    this.eventsTabFragment = eventsFragment;
                    addFragment(newFragment);
                    return;
                }
                break;
            case R.id.home:
                topFragmentLifecycle = this.homeTabFragment;
                if (topFragmentLifecycle == null) {
                    CoursesFeedFragment coursesFeedFragment = new CoursesFeedFragment();
                    newFragment = coursesFeedFragment;
                    this.homeTabFragment = coursesFeedFragment;
                    addFragment(newFragment);
                    return;
                }
                break;
            case R.id.lesson_tag:
                topFragmentLifecycle = this.lessonTagTabFragment;
                if (topFragmentLifecycle == null) {
                    LessonTagFragment lessonTagFragment = new LessonTagFragment();
                    newFragment = lessonTagFragment;
                    this.lessonTagTabFragment = lessonTagFragment;
                    addFragment(newFragment);
                    return;
                }
                break;
            case R.id.search:
                topFragmentLifecycle = this.searchTabFragment;
                if (topFragmentLifecycle == null) {
                    HomeFragment homeFragment = new HomeFragment();
                    newFragment = homeFragment;
                    this.searchTabFragment = homeFragment;
                    addFragment(newFragment);
                    return;
                }
                break;
            case R.id.settings:
                topFragmentLifecycle = this.settingsTabFragment;
                if (topFragmentLifecycle == null) {
                    SearchFragment searchFragment = new SearchFragment();
                    newFragment = searchFragment;
                    this.settingsTabFragment = searchFragment;
                    addFragment(newFragment);
                    return;
                }
                break;
            // An unknown id falls back to home. selectedTabId already holds the unknown id, so the
            // recursive call neither returns early nor hides a second fragment.
            default:
                selectTab(R.id.home);
                return;
        }
        // This is reached only for a tab whose fragment already exists, so it is shown again.
        Intrinsics.checkNotNull(topFragmentLifecycle);
        showFragment(topFragmentLifecycle);
    }
}
