/*
 * Feeds a ViewPager2 exactly three intro pages, positions 0 to 2, each built by
 * IntroPageFragment.newInstance from its position, with FragmentStateAdapter saving and restoring
 * their state.
 */
package app.navigation;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.bellevik.techcareergrowth.intro.IntroPageFragment;

public final class IntroPagerAdapter extends FragmentStateAdapter {
    @Override
    public final int getItemCount() {
        return 3;
    }

    @Override
    public final Fragment createFragment(int position) {
        return IntroPageFragment.newInstance(position);
    }

    public IntroPagerAdapter(FragmentActivity activity) {
        super(activity);
    }
}
