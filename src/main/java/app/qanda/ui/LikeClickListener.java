/*
 * Click handler for a thread item's like button: it toggles the like for the current user,
 * animates the icon to the new state, refreshes the likes text, then reports the position and item
 * to the adapter's delegate.
 */
package app.qanda.ui;

import android.content.Context;
import android.view.View;

import app.ui.LikeButtonAnimator;
import com.bellevik.techcareergrowth.models.QandAThreadItem;
import com.bellevik.techcareergrowth.qanda.QandAThreadAdapter;

public final class LikeClickListener implements View.OnClickListener {
	public final Context context;
	public final QandAThreadAdapter owner;
	public final QandAThreadAdapter.ThreadItemViewHolder holder;
	public final QandAThreadItem threadItem;
	/**
	 * Captured when the listener is made, not looked up at click time.
	 */
	public final int position;

	public LikeClickListener(QandAThreadItem qandAThreadItem, QandAThreadAdapter qandAThreadAdapter, QandAThreadAdapter.ThreadItemViewHolder threadItemViewHolder, Context context, int position) {
		threadItem = qandAThreadItem;
		owner = qandAThreadAdapter;
		holder = threadItemViewHolder;
		this.context = context;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// The flag that toggleLike returns is passed straight to the animation.
		boolean liked = threadItem.toggleLike(owner.userSession.getUserId());
		LikeButtonAnimator.animateLike(holder.likeIcon, liked);
		holder.updateLikesText(threadItem, context);
		owner.delegate.onThreadItemPositionClicked(position, threadItem);
	}
}
