/*
 * Binds the home screen's banner cards from a fixed list of HomeBanner objects. onCreateViewHolder
 * inflates a card sized to the screen width, BannerViewHolder looks up its five child views once,
 * and onBindViewHolder fills them with the banner's colours, texts, button label and picture. Each
 * card's click goes through a BannerClickListener, which reads this adapter's listener field, so
 * every card shares the list and listener given at construction. Pictures load asynchronously
 * through Coil's shared image loader.
 */
package app.home2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.HomeBanner;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class BannerAdapter extends RecyclerView.Adapter {
    /**
     * Kept by reference, as the constructor assigns it directly; getItemCount and onBindViewHolder
     * read it live, so changing the passed list without notifying the adapter puts the shown cards
     * out of step with it.
     */
    public final List<HomeBanner> banners;
    /**
     * May be null; BannerClickListener checks it at click time before forwarding.
     */
    public final HomeFeedAdapter.HomeFeedListener listener;

    public BannerAdapter(ArrayList banners, HomeFeedAdapter.HomeFeedListener listener) {
        this.banners = banners;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.banners.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BannerViewHolder bannerViewHolder = (BannerViewHolder) holder;
        HomeBanner homeBanner = this.banners.get(position);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // background, text and button colour fields of every banner must hold valid colour strings
        // or binding fails.
        bannerViewHolder.container.setBackgroundColor(Color.parseColor(homeBanner.getBackgroundColor()));
        bannerViewHolder.titleView.setTextColor(Color.parseColor(homeBanner.getTextColor()));
        bannerViewHolder.titleView.setText(homeBanner.getTitle());
        bannerViewHolder.subtitleView.setTextColor(Color.parseColor(homeBanner.getTextColor()));
        bannerViewHolder.subtitleView.setText(homeBanner.getSubtitle());
        TextView buttonView = bannerViewHolder.buttonView;
        // Button label depends on the banner's action type
        switch (homeBanner.getType().hashCode()) {
            // Each case matches the type string's hash and then confirms with equals, so a
            // different string with the same hash falls through to break; a type outside these
            // five leaves the button text untouched.
            case -636771796:
                if (!homeBanner.getType().equals("view_playlist")) {
                    break;
                } else {
                    buttonView.setText(2131952251);
                    break;
                }
            case -504306182:
                if (!homeBanner.getType().equals("open_url")) {
                    break;
                } else {
                    buttonView.setText(2131952250);
                    break;
                }
            case -71951342:
                if (!homeBanner.getType().equals("view_lesson")) {
                    break;
                } else {
                    buttonView.setText(2131952256);
                    break;
                }
            case 612850752:
                if (!homeBanner.getType().equals("view_question")) {
                    break;
                } else {
                    buttonView.setText(2131952252);
                    break;
                }
            case 2064475809:
                if (!homeBanner.getType().equals("view_lessons")) {
                    break;
                } else {
                    buttonView.setText(2131952248);
                    break;
                }
        }
        Context context = bannerViewHolder.itemView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, 2131231073);
        // checkNotNull throws NullPointerException if the drawable can't be loaded; the drawable
        // is then tinted with the banner's button colour before it becomes the button background.
        Intrinsics.checkNotNull(drawable);
        DrawableCompat.setTint(drawable, Color.parseColor(homeBanner.getButtonColor()));
        buttonView.setBackground(drawable);
        buttonView.setTextColor(Color.parseColor(homeBanner.getTextColor()));
        String pictureUrl = homeBanner.getPictureUrl();
        ImageView imageView = bannerViewHolder.pictureView;
        ImageLoader imageLoader = Coil.imageLoader(imageView.getContext());
        ImageRequest.Builder builder = new ImageRequest.Builder(imageView.getContext());
        // The request targets the ImageView directly, so Coil sets the picture on it once loading
        // finishes, after this method has returned.
        builder.data(pictureUrl);
        builder.target(imageView);
        imageLoader.enqueue(builder.build());
        // A new listener per bind captures this banner, so a recycled holder reports the banner it
        // currently shows rather than an earlier one.
        bannerViewHolder.container.setOnClickListener(new BannerClickListener(this, homeBanner));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        Context context = parent.getContext();
        // Inflated with attachToRoot false so RecyclerView can attach it itself; the layout params
        // come from parent and their width is overridden below.
        View itemView = LayoutInflater.from(context).inflate(2131558487, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "from(context).inflate(\n \u2026          false\n        )");
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Card spans the screen width minus 28dp
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // For example, a 1080-pixel-wide screen at density 2.75 gives 28 × 2.75 = 77 pixels, so
        // each card is 1003 pixels wide.
        itemView.getLayoutParams().width = widthPixels - ((int) (context.getResources().getDisplayMetrics().density * ((float) 28)));
        return new BannerViewHolder(itemView);
    }

    /**
     * Looks up the card's child views once per holder so binding doesn't search the view tree;
     * each lookup throws NullPointerException if the layout lacks that id, and each cast throws
     * ClassCastException if the view has another type.
     */
    public final class BannerViewHolder extends RecyclerView.ViewHolder {
        public final View container;
        public final TextView buttonView;
        public final ImageView pictureView;
        public final TextView subtitleView;
        public final TextView titleView;

        public BannerViewHolder(View view) {
            super(view);
            View findViewById = view.findViewById(R.id.home_banner_parent);
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.home_banner_parent)");
            this.container = findViewById;
            View findViewById2 = view.findViewById(R.id.banner_title);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.banner_title)");
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.banner_subtitle);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.banner_subtitle)");
            this.subtitleView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.banner_button);
            Intrinsics.checkNotNullExpressionValue(findViewById4, "itemView.findViewById(R.id.banner_button)");
            this.buttonView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.banner_picture);
            Intrinsics.checkNotNullExpressionValue(findViewById5, "itemView.findViewById(R.id.banner_picture)");
            this.pictureView = (ImageView) findViewById5;
        }
    }
}
