/*
 * Fills a RecyclerView with a fixed number of identical skeleton rows inflated from one layout;
 * there is one view type and nothing to bind.
 */
package app.loading;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;

/**
 * Grey skeleton rows that stand in a list until its data loads; the screen then swaps in its real
 * adapter.
 */
public final class LoadingPlaceholderAdapter extends RecyclerView.Adapter<LoadingPlaceholderAdapter.PlaceholderViewHolder> {

    /**
     * Keeps no view references, since the rows never change.
     */
    public static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public int getItemCount() {
        // Enough rows to fill a phone screen.
        return 5;
    }

    /**
     * Placeholder rows have no data to bind.
     */
    @Override
    public void onBindViewHolder(PlaceholderViewHolder holder, int position) {
    }

    @Override
    public PlaceholderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent still
        // supplies the layout params that size the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.loading_placeholder_item, parent, false);
        return new PlaceholderViewHolder(view);
    }
}
