/*
 * Fills the banner strip with five fixed placeholder cards while the banners are still loading;
 * having no data, it binds nothing, and each card is the same inflated layout sized like the real
 * banner cards.
 */
package app.home2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class PlaceholderFeedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public final int getItemCount() {
        // Always five cards, however many banners later load.
        return 5;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(2131558488, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(context).inflate(\n \u2026          false\n        )");
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Card spans the screen width minus 28dp
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // Same width rule as BannerAdapter, so the cards line up when the nested list's adapter is
        // swapped; a 720-pixel screen at density 2.0 loses 56 pixels, leaving 664.
        itemView.getLayoutParams().width = widthPixels - ((int) (context.getResources().getDisplayMetrics().density * ((float) 28)));
        return new PlaceholderViewHolder(itemView);
    }
}
