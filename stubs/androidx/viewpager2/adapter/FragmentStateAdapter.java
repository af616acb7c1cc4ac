// Stand-in for androidx.viewpager2.adapter.FragmentStateAdapter (viewpager2 is an AAR with resources, which can't run here): each page's fragment comes from createFragment and is added to the page's container through the activity's FragmentManager, and removed when the page is dropped.
package androidx.viewpager2.adapter;

import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;
import java.util.HashMap;

public abstract class FragmentStateAdapter extends RecyclerView.Adapter<FragmentViewHolder> {
    final FragmentManager mFragmentManager;
    /**
     * The lifecycle is kept but never read here, whereas the library uses it to cap the fragments
     * of pages other than the current one at STARTED.
     */
    final Lifecycle mLifecycle;
    private final HashMap<FragmentViewHolder, Fragment> mFragments = new HashMap<>();

    public FragmentStateAdapter(FragmentActivity fragmentActivity) {
        this(fragmentActivity.getSupportFragmentManager(), fragmentActivity.getLifecycle());
    }

    public FragmentStateAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        mFragmentManager = fragmentManager;
        mLifecycle = lifecycle;
        super.setHasStableIds(true);
    }

    public abstract Fragment createFragment(int position);

    @Override
    public final FragmentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FragmentViewHolder.create(parent);
    }

    @Override
    public final void onBindViewHolder(FragmentViewHolder holder, int position) {
        // Unlike the library, which keeps one fragment per item id and saves its state when its
        // page leaves, every bind here creates a new fragment, and the old one's state is lost.
        Fragment old = mFragments.remove(holder);
        if (old != null) mFragmentManager.beginTransaction().remove(old).commitAllowingStateLoss();
        Fragment fragment = createFragment(position);
        mFragments.put(holder, fragment);
        mFragmentManager.beginTransaction().add(holder.getContainer().getId(), fragment, "f" + getItemId(position)).commitAllowingStateLoss();
    }

    @Override
    public final void onViewRecycled(FragmentViewHolder holder) {
        Fragment fragment = mFragments.remove(holder);
        if (fragment != null) mFragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
    }

    @Override public long getItemId(int position) { return position; }

    @Override
    public final void setHasStableIds(boolean hasStableIds) {
        throw new UnsupportedOperationException("Stable Ids are required for the adapter to function properly, and the adapter takes care of setting the flag.");
    }
}
