/*
 * Runs on the UI thread once all lessons have loaded: it flags the sorter row at index 1 as loaded
 * and redraws it, enabling its chips, then replaces every row after it with lesson cards through
 * reloadLessonCards. It throws if the fragment's adapter hasn't been created.
 */
package app.home2;

import kotlin.jvm.internal.Intrinsics;

public final class ShowFeedRunnable implements Runnable {
    public final HomeFragment fragment;

    public ShowFeedRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        HomeFeedAdapter homeFeedAdapter = this.fragment.homeFeedAdapter;
        if (homeFeedAdapter != null) {
            homeFeedAdapter.items.get(1).loaded = true;
            homeFeedAdapter.notifyItemChanged(1);
            homeFeedAdapter.reloadLessonCards();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("homeFeedAdapter");
        throw null;
    }
}
