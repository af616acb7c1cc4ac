/*
 * Binds TagSelectionItem entries to rows of a RecyclerView. Each bound row gets the tag's picture
 * through a Coil request, the tag text, a selection indicator drawn by the view holder, and a
 * click listener that flips the item's selection. The adapter keeps the list it was given, so
 * selection changes made by the listeners are seen by everyone else holding that list.
 */
package personalization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.LessonTag;

import java.util.List;

public final class TagSelectionAdapter extends RecyclerView.Adapter<TagSelectionAdapter.TagViewHolder> {
    /**
     * Not copied; taps change these items in place.
     */
    public final List<TagSelectionItem> items;

    public TagSelectionAdapter(List<TagSelectionItem> items) {
        this.items = items;
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public final class TagViewHolder extends RecyclerView.ViewHolder {
        public final ImageView tagPicture;
        public final TextView tagText;
        public final TextView selectedIcon;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagPicture = itemView.findViewById(R.id.tag_picture);
            tagText = itemView.findViewById(R.id.tag_text);
            selectedIcon = itemView.findViewById(R.id.selected_icon);
        }

        /**
         * Both branches set the text and the color, so a recycled holder never shows the previous
         * item's indicator.
         */
        public final void updateSelection(TagSelectionItem tagSelectionItem) {
            if (tagSelectionItem.isSelected) {
                selectedIcon.setText(2131951682);
                selectedIcon.setTextColor(ContextCompat.getColor(itemView.getContext(), 2131099777));
            } else {
                selectedIcon.setText(2131952134);
                selectedIcon.setTextColor(ContextCompat.getColor(itemView.getContext(), 2131100473));
            }
        }
    }

    @Override
    public final TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(2131558621, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(TagViewHolder holder, int position) {
        TagSelectionItem currentItem = items.get(position);
        LessonTag tag = currentItem.tag;

        // The request targets the ImageView, so Coil sets the picture when loading finishes;
        // binding does not wait for it.
        ImageLoader loader = Coil.imageLoader(holder.tagPicture.getContext());
        ImageRequest request = new ImageRequest.Builder(holder.tagPicture.getContext())
                .data(tag.getPictureUrl())
                .target(holder.tagPicture)
                .build();
        loader.enqueue(request);

        holder.tagText.setText(tag.getText());
        holder.updateSelection(currentItem);
        // A new listener replaces the old one on every bind, so a recycled row toggles the item
        // now at its position.
        TagItemClickListener tagItemClickListener = new TagItemClickListener(currentItem, holder);
        holder.itemView.setOnClickListener(tagItemClickListener);
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}
