/*
 * Flips one tag's selection when its row is tapped and redraws that row's indicator through its
 * view holder.
 */
package personalization;

import android.view.View;

public final class TagItemClickListener implements View.OnClickListener {
    public final TagSelectionItem tagSelectionItem;
    public final TagSelectionAdapter.TagViewHolder holder;

    public TagItemClickListener(TagSelectionItem tagSelectionItem, TagSelectionAdapter.TagViewHolder holder) {
        this.tagSelectionItem = tagSelectionItem;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        // XOR with true flips the flag on the shared item, which is the list ContinueClickListener
        // later counts.
        tagSelectionItem.isSelected ^= true;
        holder.updateSelection(tagSelectionItem);
    }
}
