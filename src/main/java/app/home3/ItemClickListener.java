package app.home3;

import android.view.View;

/**
 * Forwards the item captured at bind time to onItemClicked; the adapter's listener must be set by
 * then.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final HomeFeedAdapter adapter;
    public final HomeFeedItem item;

    public ItemClickListener(HomeFeedAdapter homeFeedAdapter, HomeFeedItem item) {
        this.adapter = homeFeedAdapter;
        this.item = item;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        HomeFeedAdapter homeFeedAdapter = this.adapter;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(homeFeedAdapter, "this$0");
        HomeFeedItem item = this.item;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(item, "$item");
        homeFeedAdapter.listener.onItemClicked(item);
    }
}
