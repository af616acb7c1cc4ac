/*
 * Shows a fixed list of six tag rows: position 0 uses the primary tag layout and positions 1 to 5
 * use the secondary one. Binding sets nothing, so each row shows its layout exactly as inflated.
 */
package app.playlists;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;

import app.views.LayoutInflateKt;
import kotlin.jvm.internal.Intrinsics;

public final class TagAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @Override
    public int getItemViewType(int position) {
        // For example, position 0 gives type 0, the primary layout, and positions 1 through 5 give
        // type 1.
        return position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        switch (viewType) {
            case 0:
                View itemView = LayoutInflateKt.inflate(parent, R.layout.list_item_primary_tag, parent, false,
                    "from(parent.context).inf…  false\n                )");
                return new PrimaryViewHolder(itemView);
            case 1:
                View textView = LayoutInflateKt.inflate(parent, R.layout.list_item_secondary_tag, parent, false,
                    "from(parent.context).inf…  false\n                )");
                return new SecondaryViewHolder(textView);
            default:
                // getItemViewType returns only 0 or 1, so this branch is reached only if a new
                // view type is added there without a case here.
                throw new IllegalStateException("Unsupported tag view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // The count is a fixed six, with no backing data behind it.
        return 6;
    }

    /**
     * Holds no view references, since binding reads nothing from the row.
     */
    public final class PrimaryViewHolder extends RecyclerView.ViewHolder {
        public PrimaryViewHolder(View itemView) {
            super(itemView);
        }
    }

    public final class SecondaryViewHolder extends RecyclerView.ViewHolder {
        public SecondaryViewHolder(View itemView) {
            super(itemView);
        }
    }
}
