/*
 * Adapter for the speed list, where each row shows a label and a mark that is visible only on the
 * row whose speed equals selectedSpeed. setSpeed moves the mark by refreshing just the old and new
 * rows. Each bound row gets a SpeedClickListener, which calls setSpeed and then the SpeedListener.
 */
package app.player;

import kotlin.Pair;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class SpeedAdapter extends RecyclerView.Adapter
{
    public final List<Pair<String, Float>> items;
    public final SpeedListener listener;
    /**
     * Compared with == against the item floats, so it must match a listed value exactly to mark a
     * row.
     */
    public float selectedSpeed;

    public interface SpeedListener {
        void onSpeedSelected(Pair<String, Float> pair);
    }

    public final class SpeedViewHolder extends RecyclerView.ViewHolder {
        public final View chosenIcon;
        public final TextView speedText;

        public SpeedViewHolder(View view) {
            super(view);
            View chosenIconView = view.findViewById(R.id.chosen_icon);
            Intrinsics.checkNotNullExpressionValue(chosenIconView, "itemView.findViewById(R.id.chosen_icon)");
            this.chosenIcon = chosenIconView;
            View speedTextView = view.findViewById(R.id.speed_text);
            Intrinsics.checkNotNullExpressionValue(speedTextView, "itemView.findViewById(R.id.speed_text)");
            this.speedText = (TextView) speedTextView;
        }
    }

    public SpeedAdapter(List<Pair<String, Float>> list, SpeedListener speedListener, float speed) {
        Intrinsics.checkNotNullParameter(speedListener, "listener");
        this.items = list;
        this.listener = speedListener;
        this.selectedSpeed = speed;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        SpeedViewHolder speedViewHolder = (SpeedViewHolder) viewHolder;
        Pair pair = (Pair) this.items.get(position);
        float speed = this.selectedSpeed;
        float floatValue = ((Number) pair.getSecond()).floatValue();
        // INVISIBLE rather than GONE keeps the mark's space, so labels stay aligned across rows.
        speedViewHolder.chosenIcon.setVisibility(speed == floatValue ? View.VISIBLE : View.INVISIBLE);
        speedViewHolder.speedText.setText((CharSequence) pair.getFirst());
        // A new listener is made on every bind, so a recycled row reports the pair for its current
        // position.
        speedViewHolder.itemView.setOnClickListener(new SpeedClickListener(this, pair));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = LayoutInflater.from(parent.getContext()).inflate(2131558577, parent, false);
        return new SpeedViewHolder(itemView);
    }

    /**
     * Finds the rows of the old and new speed and refreshes both; for example, going from 1.0 to
     * 1.5 in the dialog's list refreshes rows 4 and 2.
     */
    public final void setSpeed(float speed) {
        // Same speed: nothing changes, so no rows are refreshed.
        if (speed == this.selectedSpeed) {
            return;
        }
        Iterator it = this.items.iterator();
        int oldPosition = 0;
        int newPosition = 0;
        int index = 0;
        while (true) {
            boolean isSelected = false;
            if (!it.hasNext()) {
                break;
            }
            int nextIndex = index + 1;
            Pair pair = (Pair) it.next();
            if (((Number) pair.getSecond()).floatValue() == this.selectedSpeed) {
                isSelected = true;
            }
            if (isSelected) {
                oldPosition = index;
            } else if (((Number) pair.getSecond()).floatValue() == speed) {
                newPosition = index;
            }
            index = nextIndex;
        }
        // Updated before notifying, so the rebinds see the new selection.
        this.selectedSpeed = speed;
        // If either speed has no row, its position stays 0 and row 0 is refreshed in its place.
        notifyItemChanged(oldPosition);
        notifyItemChanged(newPosition);
    }
}
