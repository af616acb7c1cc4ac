/*
 * Runs on the UI thread after lessons update: it flags the first feed row, the banner row, as
 * loaded and redraws it, so the next bind swaps its placeholders for a BannerAdapter. It throws if
 * the fragment's adapter hasn't been created yet.
 */
package app.home2;

import kotlin.jvm.internal.Intrinsics;

public final class ShowBannersRunnable implements Runnable {
    public final HomeFragment fragment;

    public ShowBannersRunnable(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public final void run() {
        HomeFeedAdapter homeFeedAdapter = this.fragment.homeFeedAdapter;
        if (homeFeedAdapter != null) {
            homeFeedAdapter.items.get(0).loaded = true;
            homeFeedAdapter.notifyItemChanged(0);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("homeFeedAdapter");
        throw null;
    }
}
