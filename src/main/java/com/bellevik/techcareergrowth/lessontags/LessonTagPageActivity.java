/*
 * Lists the lessons that carry one tag. onCreate binds the layout, registers with UserPrefs, reads
 * the LessonTag from the "lessonTag" intent extra, marks it followed if its text is among the
 * saved followed tags, and asks LessonStore to load lessons. When the lessons are ready,
 * onLessonsReady filters them by tag text and installs the adapter. The activity is the adapter's
 * Listener: follow and unfollow update both local preferences and the user's Firestore document,
 * share builds a link and runs it through ShareLinkCallable, and lesson taps go to LessonLauncher.
 * Lesson changes reported by UserPrefs refresh the matching rows.
 */
package com.bellevik.techcareergrowth.lessontags;

import app.content.OnSuccessAdapter;

import com.google.android.gms.tasks.Tasks;

import com.bellevik.techcareergrowth.databinding.LessonTagBinding;

import com.google.firebase.firestore.FieldValue;

import app.content.LessonLauncher;
import app.course.download.UserPrefs;
import app.firestore.FirestoreProvider;
import app.learning.LessonStore;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import listeners.ShareLinkCallback;
import listeners.ShareFailureListener;
import listeners.ShareLinkCallable;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;

import java.util.ArrayList;
import java.util.List;

public final class LessonTagPageActivity extends AppCompatActivity
		implements LessonTagLessonsAdapter.Listener, UserPrefs.LessonListener, LessonStore.LessonsReadyListener
{
	public LessonLauncher contentOpener;
	public UserPrefs preferencesManager;
	/**
	 * Null until onLessonsReady runs.
	 */
	public LessonTagLessonsAdapter lessonsAdapter;

	public LessonTag lessonTag;

	public LessonTagBinding binding;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View view = getLayoutInflater().inflate(2131558500, null, false);
		// Holds the id of the child looked up last, so the exception at the end names whichever
		// required view was absent.
		int missingViewId = 2131362209;
		RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, 2131362209);
		if (recyclerView != null) {
			missingViewId = 2131362222;
			ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, 2131362222);
			if (progressBar != null) {
				FrameLayout root = (FrameLayout) view;
				binding = new LessonTagBinding(root, recyclerView, progressBar);
				setContentView(root);

				ActionBar actionBar = getSupportActionBar();
				actionBar.setDisplayHomeAsUpEnabled(true);

				contentOpener = new LessonLauncher(this);
				preferencesManager = UserPrefs.Companion.getInstance(this);
				// Registered here and removed in finish or onDestroy, so lesson changes reach this
				// page while it is open.
				preferencesManager.addListener(this);

				// The intent must carry a LessonTag under "lessonTag"; if it does not,
				// checkNotNull throws.
				lessonTag = getIntent().getParcelableExtra("lessonTag");
				Intrinsics.checkNotNull(lessonTag);
				// Follow state is matched on the tag's text, the same value that followTag and
				// unfollowTag store.
				lessonTag.setFollowed(preferencesManager.getFollowedLessonTags().contains(lessonTag.getText()));
				setTitle(lessonTag.getText());

				// This activity is passed as the LessonsReadyListener, so onLessonsReady runs once
				// loading finishes.
				LessonStore.INSTANCE.loadLessons(this, false);
				return;
			}
		}
		String resourceName = view.getResources().getResourceName(missingViewId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	@Override
	public final void onLessonsReady() {
		binding.progressBar.setVisibility(View.GONE);

		String text = lessonTag.getText();
		List tagLessons;
		// If no lessons are loaded, the list is empty, and the adapter then shows only the header
		// row.
		if (LessonStore.allLessons == null) {
			tagLessons = EmptyList.INSTANCE;
		} else {
			ArrayList<Lesson> matchingLessons = new ArrayList<>();
			for (Lesson lesson : LessonStore.allLessons) {
				// A lesson matches only if its tags contain this exact text.
				if (lesson.getTags().contains(text)) {
					matchingLessons.add(lesson);
				}
			}
			tagLessons = matchingLessons;
		}
		lessonsAdapter = new LessonTagLessonsAdapter(
				lessonTag,
				tagLessons,
				this);
		binding.recyclerView.setAdapter(lessonsAdapter);
		binding.recyclerView.setVisibility(View.VISIBLE);
	}

	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item) {
		Intrinsics.checkNotNullParameter(item, "item");
		// The up arrow goes through finish, so it also unregisters and plays the closing
		// animation.
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public final void startActivityForResult(@NonNull Intent intent, int requestCode) {
		Intrinsics.checkNotNullParameter(intent, "intent");
		super.startActivityForResult(intent, requestCode);
		// Plays the opening animation for every activity started from this page.
		overridePendingTransition(R.anim.open_enter, R.anim.open_exit);
	}

	@Override
	public final void finish() {
		super.finish();
		// Drops the page from UserPrefs and clears the launcher's activity reference as soon as
		// the page is finishing.
		preferencesManager.removeListener(this);
		contentOpener.activity = null;
		overridePendingTransition(R.anim.close_enter, R.anim.close_exit);
	}

	@Override
	public final void onDestroy() {
		// Also reached without finish, as when the page is recreated on rotation.
		preferencesManager.removeListener(this);
		super.onDestroy();
	}

	@Override
	public final void followTag() {
		UserPrefs preferencesManager = this.preferencesManager;
		if (preferencesManager == null) {
			// Throws UninitializedPropertyAccessException, so the throw null below is never
			// reached.
			Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
			throw null;
		}
		String tag = this.lessonTag.getText();
		Intrinsics.checkNotNullParameter(tag, "tag");
		List<String> followedTags = new ArrayList<>();
		followedTags.addAll(preferencesManager.getFollowedLessonTags());
		// The tag goes to the front of a fresh copy. No presence check is made, so a tag already
		// in the list is added again. The whole copy is then written locally and to Firestore.
		followedTags.add(0, tag);
		preferencesManager.setFollowedLessonTags(followedTags);
		FirestoreProvider.getFirestore().collection("users").document(preferencesManager.getUserId()).update("followedLessonTags", followedTags);
	}

	@Override
	public final void unfollowTag() {
		UserPrefs preferencesManager = this.preferencesManager;
		if (preferencesManager == null) {
			Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
			throw null;
		}
		String tag = this.lessonTag.getText();
		Intrinsics.checkNotNullParameter(tag, "tag");
		List<String> followedTags = new ArrayList<>();
		followedTags.addAll(preferencesManager.getFollowedLessonTags());
		// remove(Object) drops only the first equal entry. A tag that is not in the list leaves it
		// unchanged.
		followedTags.remove(tag);
		preferencesManager.setFollowedLessonTags(followedTags);
		// Unlike followTag, this passes an arrayRemove holding only this tag rather than the
		// whole list.
		FirestoreProvider.getFirestore().collection("users").document(preferencesManager.getUserId())
				.update("followedLessonTags", FieldValue.arrayRemove(tag));
	}

	@Override
	public final void onLessonClicked(@NonNull Lesson lesson) {
		// Launches with a null list, while openLessonInList passes the list built by the adapter.
		contentOpener.launchLesson(lesson, null);
	}

	@Override
	public final void onLessonChanged(@NonNull Lesson lesson) {
		// A change that comes before the lessons have loaded has no row to refresh yet.
		if (lessonsAdapter == null) {
			return;
		}
		// Positions are offset by one because of the tag header row
		int index = 0;
		for (Lesson listedLesson : lessonsAdapter.lessons) {
			// The counter is raised before the comparison. For example, the third listed lesson
			// gets 3, which is its adapter position.
			index++;
			// Matches on firebase id, copies the changed fields into the listed object in place,
			// and notifies each matching row.
			if (Intrinsics.areEqual(listedLesson.getFirebaseId(), lesson.getFirebaseId())) {
				listedLesson.updateChangeableFields(lesson);
				lessonsAdapter.notifyItemChanged(index);
			}
		}
	}

	@Override
	public final void openLessonInList(@NonNull Lesson lesson, @NonNull ArrayList<Lesson> lessons) {
		contentOpener.launchLesson(lesson, lessons);
	}

	@Override
	public final void shareTag() {
		// The share link is built from the page's own tag id, not its display text, so a tag that
		// is not stored locally (looked up remotely, or from a banner or link) shares its own id.
		String id = lessonTag.getId();
		String url = "https://www.lessons.example/tag/" + id;
		// Runs ShareLinkCallable on the main executor. Success goes through OnSuccessAdapter to
		// ShareLinkCallback, and failure goes to ShareFailureListener.
		Tasks.call(getMainExecutor(), new ShareLinkCallable(url))
				.addOnSuccessListener(new OnSuccessAdapter(new ShareLinkCallback(this)))
				.addOnFailureListener(new ShareFailureListener(this));
	}
}
