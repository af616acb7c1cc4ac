/*
 * Forwards a click on a banner card to the listener of the adapter that created it, passing the
 * banner captured at bind time; when that listener is null the click does nothing.
 */
package app.home2;

import android.view.View;

import com.bellevik.techcareergrowth.models.HomeBanner;

public final class BannerClickListener implements View.OnClickListener {
    public final BannerAdapter adapter;
    public final HomeBanner banner;

    public BannerClickListener(BannerAdapter bannerAdapter, HomeBanner homeBanner) {
        this.adapter = bannerAdapter;
        this.banner = homeBanner;
    }

    @Override
    public final void onClick(View view) {
        HomeFeedAdapter.HomeFeedListener homeFeedListener = this.adapter.listener;
        if (homeFeedListener != null) {
            homeFeedListener.onBannerClick(this.banner);
        }
    }
}
