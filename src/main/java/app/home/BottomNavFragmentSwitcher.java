/*
 * Switches the content of R.id.fragment_container between five tab fragments by tab id. selectTab
 * is the entry point: it hides the previous tab's fragment, records the new id, then adds a newly
 * built fragment on first use or shows the existing one, and it sends an unknown id to the courses
 * tab. addFragment, hideFragment and showFragment each begin and commit their own transaction, so
 * one switch is a hide commit followed by an add or show commit. The fragment fields and
 * selectedTabId are the state these calls share.
 */
package app.home;

import com.bellevik.techcareergrowth.R;

import app.course.click.CoursesFeedFragment;
import app.events.ui.EventsFragment;
import app.home2.HomeFragment;
import app.recyclerview.SearchFragment;

import profile.ProfileFragment;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Keeps one fragment per bottom-nav tab. Each fragment is created on its first selection and is
 * only hidden and shown after that, never replaced, so a tab keeps its state.
 */
public final class BottomNavFragmentSwitcher {
    /**
     * Each tab field is null until selectTab first picks that tab, then holds the one instance
     * that is hidden and shown from then on.
     */
    public CoursesFeedFragment courses;
    public final FragmentManager fragmentManager;
    public EventsFragment events;
    public ProfileFragment profile;
    public HomeFragment home;
    public SearchFragment search;

    /**
     * Id of the tab now shown; it is 0 before the first selectTab call, and since no resource id
     * is 0, that first call hides nothing.
     */
    public int selectedTabId;

    public BottomNavFragmentSwitcher(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Within this class it is called only with a freshly created tab fragment, so each fragment is
     * added to the container once.
     */
    public final void addFragment(final Fragment fragment) {
        FragmentManager fragmentManager = this.fragmentManager;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.fragment_container, fragment);

        fragmentTransaction.commit();
    }

    /**
     * The fragment stays added to the container, so a later showFragment brings it back as it was.
     */
    public final void hideFragment(final Fragment fragment) {
        FragmentManager fragmentManager = this.fragmentManager;

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        transaction.hide(fragment);
        transaction.commit();
    }

    /**
     * Used only when returning to a tab whose fragment already exists.
     */
    public final void showFragment(final Fragment fragment) {
        FragmentManager fragmentManager = this.fragmentManager;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        fragmentTransaction.show(fragment);

        fragmentTransaction.commit();
    }

    public final void selectTab(final int tabId) {
        // Reselecting the visible tab does nothing, so it is neither hidden nor shown again.
        if (this.selectedTabId == tabId) {
            return;
        }

        Fragment tabFragment;
        // The checkNotNull calls hold because the call that stored a known id in selectedTabId
        // also created or showed that tab's fragment; on 0 or an unknown id, the default case
        // hides nothing.
        switch (this.selectedTabId) {
            case R.id.navigation_events:
                tabFragment = this.events;

                Intrinsics.checkNotNull(tabFragment);
                hideFragment(tabFragment);
                break;
            case R.id.navigation_courses:
                tabFragment = this.courses;

                Intrinsics.checkNotNull(tabFragment);
                hideFragment(tabFragment);
                break;
            case R.id.navigation_profile:
                tabFragment = this.profile;

                Intrinsics.checkNotNull(tabFragment);
                hideFragment(tabFragment);
                break;
            case R.id.navigation_discover:
                tabFragment = this.home;

                Intrinsics.checkNotNull(tabFragment);
                hideFragment(tabFragment);
                break;
            case R.id.navigation_search:
                tabFragment = this.search;

                Intrinsics.checkNotNull(tabFragment);
                hideFragment(tabFragment);
                break;
            default:
                break;
        }
        // This is set before the second switch on purpose. For an unknown id with courses as the old
        // tab, courses has just been hidden; if selectedTabId still held courses, selectTab(courses) would
        // return early and leave no tab visible.
        this.selectedTabId = tabId;

        Fragment newFragment;
        // Example: selecting events, then courses, then events again; the first call adds
        // EventsFragment, the second hides it and adds CoursesFeedFragment, and the third hides
        // courses and shows the existing EventsFragment.
        switch (tabId) {
            case R.id.navigation_events:
                tabFragment = this.events;
                if (tabFragment == null) {
                    EventsFragment eventsFragment = new EventsFragment();
                    newFragment = eventsFragment;
                    this.events = eventsFragment;
                    // A newly added fragment is already visible, so the method returns here
                    // instead of falling through to showFragment.
                    addFragment(newFragment);
                    return;
                }
                break;
            case R.id.navigation_courses:
                tabFragment = this.courses;
                if (tabFragment == null) {
                    CoursesFeedFragment coursesFeedFragment = new CoursesFeedFragment();
                    newFragment = coursesFeedFragment;
                    this.courses = coursesFeedFragment;
                    addFragment(newFragment);
                    return;
                }
                break;
            case R.id.navigation_profile:
                tabFragment = this.profile;
                if (tabFragment == null) {
                    ProfileFragment profileFragment = new ProfileFragment();
                    newFragment = profileFragment;
                    this.profile = profileFragment;
                    addFragment(newFragment);
                    return;
                }
                break;
            case R.id.navigation_discover:
                tabFragment = this.home;
                if (tabFragment == null) {
                    HomeFragment homeFragment = new HomeFragment();
                    newFragment = homeFragment;
                    this.home = homeFragment;
                    addFragment(newFragment);
                    return;
                }
                break;
            case R.id.navigation_search:
                tabFragment = this.search;
                if (tabFragment == null) {
                    SearchFragment searchFragment = new SearchFragment();
                    newFragment = searchFragment;
                    this.search = searchFragment;
                    addFragment(newFragment);
                    return;
                }
                break;
            // An unknown id falls back to courses. selectedTabId already holds the unknown id, so the
            // recursive call neither returns early nor hides a second fragment.
            default:
                selectTab(R.id.navigation_courses);
                return;
        }
        // Reached only for a known tab whose fragment was created in an earlier call.
        Intrinsics.checkNotNull(tabFragment);
        showFragment(tabFragment);
    }
}
