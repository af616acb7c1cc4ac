/*
 * Handles the Firestore answer to a tag lookup by opening the tag page with the first matching
 * tag, reusing the intent prepared by the click listener.
 */
package app.lesson.player;

import android.content.Intent;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.bellevik.techcareergrowth.models.LessonTag;

import java.util.Objects;

public final class LessonTagLookupCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

  public final Intent intent;
  public final LessonVideoFragment fragment;

  public LessonTagLookupCallback(Intent intent, LessonVideoFragment lessonVideoFragment) {
    super(1);
    this.intent = intent;
    fragment = lessonVideoFragment;
  }

  @Override
  public final Object invoke(Object result) {
    QuerySnapshot queryResult = (QuerySnapshot) result;
    // A null or empty result opens nothing; when several documents match, only the first is used.
    if (queryResult != null && !queryResult.isEmpty()) {
      Object parsed = ((DocumentSnapshot) queryResult.getDocuments().get(0)).toObject(LessonTag.class);
      // Throws if the document could not be mapped to LessonTag, so no page is started.
      Objects.requireNonNull(parsed);
      LessonTag lessonTag = (LessonTag) parsed;
      intent.putExtra("lessonTag", lessonTag);
      fragment.requireActivity().startActivity(intent);
    }
    // Function1 must return a value, and Unit stands for none.
    return kotlin.Unit.INSTANCE;
  }
}
