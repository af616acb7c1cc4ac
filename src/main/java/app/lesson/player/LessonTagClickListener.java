/*
 * Opens the page for a tapped lesson tag. The tag comes from the local store or, failing that,
 * from a Firestore query on its text. The fragment's player is paused in both cases.
 */
package app.lesson.player;

import android.content.Intent;
import android.view.View;

import app.firestore.FirestoreProvider;
import app.learning.LessonStore;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.Source;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.LessonTag;

public final class LessonTagClickListener implements View.OnClickListener {

  public final LessonVideoFragment fragment;
  public final String tagText;

  public LessonTagClickListener(LessonVideoFragment lessonVideoFragment, String text) {
    fragment = lessonVideoFragment;
    tagText = text;
  }

  @Override
  public final void onClick(View view) {
    // The intent is built before the lookup and handed to the callback, so both branches start the
    // same intent with the tag added as an extra.
    Intent intent = new Intent(fragment.requireActivity(), LessonTagPageActivity.class);
    LessonTag lessonTag = LessonStore.getTag(tagText);
    // Only the ID of getTag's result is tested here; a tag with a non-empty ID goes straight into
    // the intent.
    if (lessonTag.getId().length() == 0) {
      // The tag is not known locally, so look it up remotely before opening its page
      Task task = FirestoreProvider.getFirestore().collection("lesson_tags").whereEqualTo("text", tagText).get(Source.DEFAULT);
      LessonTagLookupCallback callback = new LessonTagLookupCallback(intent, fragment);
      // Only success is handled, so a failed query opens nothing; on success the page opens later,
      // asynchronously.
      task.addOnSuccessListener(new TagSuccessAdapter(callback));
    } else {
      intent.putExtra("lessonTag", lessonTag);
      fragment.requireActivity().startActivity(intent);
    }
    // Runs in both branches, and in the remote one before the query has answered.
    fragment.player.pause();
  }
}
