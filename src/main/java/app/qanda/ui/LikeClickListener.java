package app.qanda.ui;

import android.content.Context;
import android.view.View;

import app.ui.LikeButtonAnimator;
import com.bellevik.techcareergrowth.models.QandAThreadItem;
import com.bellevik.techcareergrowth.qanda.QandAThreadAdapter;

/**
 * Toggles the current user's like on one thread item, updates the row, then tells the delegate.
 */
public final class LikeClickListener implements View.OnClickListener {
	public final Context context;
	public final QandAThreadAdapter owner;
	public final QandAThreadAdapter.ThreadItemViewHolder holder;
	public final QandAThreadItem threadItem;
	public final int position;

	public LikeClickListener(QandAThreadItem qandAThreadItem, QandAThreadAdapter qandAThreadAdapter, QandAThreadAdapter.ThreadItemViewHolder threadItemViewHolder, Context context, int i) {
		threadItem = qandAThreadItem;
		owner = qandAThreadAdapter;
		holder = threadItemViewHolder;
		this.context = context;
		position = i;
	}

	@Override
	public final void onClick(View view) {
		QandAThreadItem threadItem = this.threadItem;
		QandAThreadAdapter qandAThreadAdapter = owner;
		QandAThreadAdapter.ThreadItemViewHolder threadItemViewHolder = holder;
		Context context = this.context;
		int position = this.position;
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadItem, "$threadItem");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(qandAThreadAdapter, "this$0");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(threadItemViewHolder, "this$1");
		// toggleLike returns the new state, which drives the animation. The text is refreshed from
		// the same item, so the count matches.
		boolean liked = threadItem.toggleLike(qandAThreadAdapter.userSession.getUserId());
		LikeButtonAnimator.animateLike(threadItemViewHolder.likeIcon, liked);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "context");
		threadItemViewHolder.updateLikesText(threadItem, context);
		// The delegate gets the position captured when the listener was built, together with the
		// already toggled item.
		qandAThreadAdapter.delegate.onThreadItemPositionClicked(position, threadItem);
	}
}
