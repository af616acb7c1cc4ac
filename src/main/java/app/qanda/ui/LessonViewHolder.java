/*
 * Holds the views of one lesson row and fills them from a Lesson in bindLesson. The constructor
 * looks each view up once. Binding sets a left-to-right gradient background, the quoted question
 * text, badge visibility, the formatted view and comment counts, an asynchronously loaded company
 * logo and a click listener that hands the lesson to a LessonClickCallback. A recycled holder is
 * bound again for another lesson, so every view bindLesson touches gets an explicit state on each
 * call rather than keeping the previous one.
 */
package app.qanda.ui;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.coroutines.internal.DurationFormatKt;
import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;

public final class LessonViewHolder extends RecyclerView.ViewHolder {
	public final ImageView backgroundGradient;
	public final ImageView companyLogo;
	public final TextView askerDescription;
	public final TextView numViews;
	public final TextView numComments;
	public final TextView threadText;
	public final View commentIcon;
	public final View editorsChoiceDivider;
	public final View editorsChoiceLabel;
	public final View viewedIcon;
	public final View premiumIcon;


	/**
	 * Each lookup is null-checked, so a layout missing any of these ids fails here and not later
	 * during binding; views stored as ImageView or TextView are also cast, which throws if the
	 * layout has another type under that id.
	 */
	public LessonViewHolder(View view) {
		super(view);
		View backgroundGradientView = view.findViewById(R.id.background_gradient);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(backgroundGradientView, "itemView.findViewById(R.id.background_gradient)");
		backgroundGradient = (ImageView) backgroundGradientView;
		View threadTextView = view.findViewById(R.id.thread_item_text);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(threadTextView, "itemView.findViewById(R.id.thread_item_text)");
		threadText = (TextView) threadTextView;
		View editorsChoiceLabelView = view.findViewById(R.id.editors_choice_label);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editorsChoiceLabelView, "itemView.findViewById(R.id.editors_choice_label)");
		editorsChoiceLabel = editorsChoiceLabelView;
		View editorsChoiceDividerView = view.findViewById(R.id.editors_choice_divider);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(editorsChoiceDividerView, "itemView.findViewById(R.id.editors_choice_divider)");
		editorsChoiceDivider = editorsChoiceDividerView;
		View viewedIconView = view.findViewById(R.id.viewed_icon);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(viewedIconView, "itemView.findViewById(R.id.viewed_icon)");
		viewedIcon = viewedIconView;
		View premiumIconView = view.findViewById(R.id.premium_icon);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(premiumIconView, "itemView.findViewById(R.id.premium_icon)");
		premiumIcon = premiumIconView;
		View numViewsView = view.findViewById(R.id.num_views);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(numViewsView, "itemView.findViewById(R.id.num_views)");
		numViews = (TextView) numViewsView;
		View commentIconView = view.findViewById(R.id.comment_icon);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(commentIconView, "itemView.findViewById(R.id.comment_icon)");
		commentIcon = commentIconView;
		View numCommentsView = view.findViewById(R.id.num_comments);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(numCommentsView, "itemView.findViewById(R.id.num_comments)");
		numComments = (TextView) numCommentsView;
		View companyLogoView = view.findViewById(R.id.company_logo);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(companyLogoView, "itemView.findViewById(R.id.company_logo)");
		companyLogo = (ImageView) companyLogoView;
		View askerDescriptionView = view.findViewById(R.id.asker_description);
		kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(askerDescriptionView, "itemView.findViewById(R.id.asker_description)");
		askerDescription = (TextView) askerDescriptionView;
	}

	/**
	 * Both arguments must be non-null; these checks throw before any view is changed.
	 */
	public final void bindLesson(Lesson lesson, LessonClickCallback lessonClickCallback) {
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lesson, "question");
		kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lessonClickCallback, "listener");
		// A new drawable is built on each bind from the lesson's color array, so rows never share
		// gradient state.
		GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, lesson.getGradientColorArray());
		this.backgroundGradient.setBackground(gradientDrawable);
		String quotedText = "\"" + lesson.getQuestionText() + "\"";
		this.threadText.setText(quotedText);
		// Label and divider are shown or hidden together; GONE removes them from the layout
		// instead of leaving blank space.
		if (lesson.isEditorsChoice()) {
			this.editorsChoiceLabel.setVisibility(View.VISIBLE);
			this.editorsChoiceDivider.setVisibility(View.VISIBLE);
		} else {
			this.editorsChoiceLabel.setVisibility(View.GONE);
			this.editorsChoiceDivider.setVisibility(View.GONE);
		}
		// The premium icon is hidden for every lesson, whatever its data.
		this.premiumIcon.setVisibility(View.GONE);
		if (lesson.isCompleted()) {
			this.viewedIcon.setVisibility(View.VISIBLE);
		} else {
			this.viewedIcon.setVisibility(View.GONE);
		}
		// Both counts go through the same format helper before they are shown.
		this.numViews.setText(DurationFormatKt.format(lesson.getNumViews()));
		this.numComments.setText(DurationFormatKt.format(lesson.getNumComments()));
		// The comment icon and count are set visible on every bind, so a reused holder never keeps
		// an earlier hidden state.
		this.commentIcon.setVisibility(View.VISIBLE);
		this.numComments.setVisibility(View.VISIBLE);
		String companyLogoUrl = lesson.getCompanyLogoUrl();
		// Loads the company logo into its image view
		ImageLoader imageLoader = Coil.imageLoader(this.companyLogo.getContext());
		// The request is enqueued, not run at once, so the logo shows up later; the lesson's URL
		// is passed as data unchanged and the logo view is the target.
		ImageRequest.Builder builder = new ImageRequest.Builder(this.companyLogo.getContext());
		builder.data(companyLogoUrl);
		builder.target(companyLogo);
		imageLoader.enqueue(builder.build());
		this.askerDescription.setText(lesson.getAskerDescription());
		// Setting a new listener replaces the old one, so a click reports the lesson most recently
		// bound to this holder.
		LessonClickListener lessonClickListener = new LessonClickListener(lesson, lessonClickCallback);
		this.itemView.setOnClickListener(lessonClickListener);
	}

	/**
	 * Receives the lesson of the row that was clicked.
	 */
	public interface LessonClickCallback {
		void onLessonClicked(Lesson lesson);
	}
}
