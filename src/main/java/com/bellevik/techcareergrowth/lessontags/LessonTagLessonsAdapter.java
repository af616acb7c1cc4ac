/*
 * Shows one tag's page as a RecyclerView list. Position 0 is a header with the tag's image,
 * description, follow or unfollow button and share button. Each later position shows the lesson at
 * index position minus one, as a Q&A row when its type is "q&a" and as a video card otherwise.
 * getItemViewType, onCreateViewHolder and onBindViewHolder all rely on that same offset and type
 * test. Header buttons act through listener objects built from this adapter, while video-card
 * clicks come back through onItemClick and go on to the Listener.
 */
package com.bellevik.techcareergrowth.lessontags;

import app.views.LayoutInflateKt;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import app.feed.VideoCardViewHolder;

import app.qanda.ui.LessonViewHolder;

import app.coroutines.internal.ListUtils;

import listeners.FollowClickListener;
import listeners.ShareClickListener;
import listeners.UnfollowClickListener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class LessonTagLessonsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
		implements VideoCardViewHolder.FeedCardListener
{
	/**
	 * Callbacks the hosting screen supplies. The header buttons use the first three, and
	 * openLessonInList takes the clicked lesson with a list of lessons. Q&A rows get this
	 * interface directly through bindLesson.
	 */
	public interface Listener extends LessonViewHolder.LessonClickCallback {
		void followTag();

		void unfollowTag();

		void shareTag();

		void openLessonInList(Lesson lesson, ArrayList<Lesson> lessons);
	}

	public final Listener listener;
	/**
	 * The constructor keeps this reference, and the hosting screen reads it to refresh rows in
	 * place. Index i is drawn at adapter position i + 1.
	 */
	public final List<Lesson> lessons;
	public final LessonTag lessonTag;

	public LessonTagLessonsAdapter(LessonTag lessonTag, List<Lesson> lessons, Listener listener) {
		Intrinsics.checkNotNullParameter(listener, "listener");
		this.lessonTag = lessonTag;
		this.lessons = lessons;
		this.listener = listener;
	}

	@Override
	public final int getItemCount() {
		// The extra row is the header, so an empty lesson list still gives a count of 1.
		return lessons.size() + 1;
	}

	@Override
	public final int getItemViewType(int position) {
		int viewType = 0;
		if (position == 0) {
			viewType = 0;
		} else {
			// Type 0 is the header, 1 a video card and 2 a Q&A row. For example, position 3 reads
			// lessons.get(2), and a type of "q&a" gives 2.
			viewType = Intrinsics.areEqual(lessons.get(position - 1).getType(), "q&a") ? 2 : 1;
		}
		return viewType;
	}

	@NonNull
	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		Intrinsics.checkNotNullParameter(parent, "parent");
		// The type must be one that getItemViewType returns, because each type inflates its own
		// layout and holder class.
		if (viewType == 0) {
			return new TagHeaderViewHolder(LayoutInflateKt.inflate(parent, 2131558501, parent, false, "from(parent.context).inf\u2026  false\n                )"));
		} else if (viewType == 1) {
			return new VideoCardViewHolder(LayoutInflateKt.inflate(parent, 2131558498, parent, false, "from(parent.context).inf\u2026  false\n                )"));
		} else if (viewType == 2) {
			return new LessonViewHolder(LayoutInflateKt.inflate(parent, 2131558611, parent, false, "from(parent.context).inf\u2026  false\n                )"));
		} else {
			throw new IllegalStateException("Unsupported tag view type: " + viewType);
		}
	}

	@Override
	public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
		// The image request is enqueued with Coil and loads into tagImage asynchronously, after
		// this method has returned.
		if (position == 0) {
			TagHeaderViewHolder tagHeaderViewHolder = (TagHeaderViewHolder) viewHolder;
			String pictureUrl = lessonTag.getPictureUrl();
			ImageView tagImage = tagHeaderViewHolder.tagImage;
			ImageLoader imageLoader = Coil.imageLoader(tagImage.getContext());
			ImageRequest.Builder requestBuilder = new ImageRequest.Builder(tagImage.getContext());
			requestBuilder.data(pictureUrl);
			requestBuilder.target(tagImage);
			imageLoader.enqueue(requestBuilder.build());
			String description = lessonTag.getDescription();
			TextView tagDescription = tagHeaderViewHolder.tagDescription;
			tagDescription.setText(description);
			// Picks which of the two follow buttons shows, from lessonTag.isFollowed() at bind
			// time.
			tagHeaderViewHolder.updateFollowState();
			ShareClickListener shareClickListener = new ShareClickListener(this);
			View shareButton = tagHeaderViewHolder.shareButton;
			shareButton.setOnClickListener(shareClickListener);
		} else {
			int lessonIndex = position - 1;
			// The type test is repeated here so the cast matches the holder created for this
			// position. Video cards get lessonIndex rather than the adapter position, plus this
			// adapter as their FeedCardListener.
			if (Intrinsics.areEqual(lessons.get(lessonIndex).getType(), "q&a")) {
				((LessonViewHolder) viewHolder).bindLesson(lessons.get(lessonIndex), listener);
			} else {
				((VideoCardViewHolder) viewHolder).bind(lessonIndex, this, lessons.get(position - 1));
			}
		}
	}

	@Override
	public final void onItemClick(int position, @NonNull Lesson lesson) {
		// Builds a fresh ArrayList from the full lesson list and the given position, and hands it
		// to the listener together with the clicked lesson.
		ArrayList<Lesson> lessonsFromPosition = ListUtils.fromPosition(position, lessons);
		listener.openLessonInList(lesson, lessonsFromPosition);
	}

	/**
	 * An inner class, so updateFollowState can read the adapter's lessonTag and pass the adapter
	 * to the click listeners.
	 */
	public final class TagHeaderViewHolder extends RecyclerView.ViewHolder
	{
		public final ImageView tagImage;
		public final TextView tagDescription;
		public final View followButton;
		public final View unfollowButton;
		public final View shareButton;

		public TagHeaderViewHolder(@NonNull View view) {
			super(view);
			// Each lookup is null-checked, so a layout missing any of these five ids fails when
			// the holder is built.
			View tagImageView = view.findViewById(R.id.tag_image);
			Intrinsics.checkNotNullExpressionValue(tagImageView, "itemView.findViewById(R.id.tag_image)");
			tagImage = (ImageView) tagImageView;
			View tagDescriptionView = view.findViewById(R.id.tag_description);
			Intrinsics.checkNotNullExpressionValue(tagDescriptionView, "itemView.findViewById(R.id.tag_description)");
			tagDescription = (TextView) tagDescriptionView;
			View followView = view.findViewById(R.id.follow_button);
			Intrinsics.checkNotNullExpressionValue(followView, "itemView.findViewById(R.id.follow_button)");
			followButton = followView;
			View unfollowView = view.findViewById(R.id.unfollow_button);
			Intrinsics.checkNotNullExpressionValue(unfollowView, "itemView.findViewById(R.id.unfollow_button)");
			unfollowButton = unfollowView;
			View shareView = view.findViewById(R.id.share_button);
			Intrinsics.checkNotNullExpressionValue(shareView, "itemView.findViewById(R.id.share_button)");
			shareButton = shareView;
		}

		public final void updateFollowState() {
			// Only one of the two buttons is visible at a time, and only the visible one gets a
			// fresh click listener. That listener holds both the adapter and this holder.
			if (lessonTag.isFollowed()) {
				followButton.setVisibility(View.GONE);
				unfollowButton.setOnClickListener(new UnfollowClickListener(LessonTagLessonsAdapter.this, this));
				unfollowButton.setVisibility(View.VISIBLE);
			} else {
				unfollowButton.setVisibility(View.GONE);
				followButton.setOnClickListener(new FollowClickListener(LessonTagLessonsAdapter.this, this));
				followButton.setVisibility(View.VISIBLE);
			}
		}
	}
}
