/*
 * Callback for a single document read that opens the lesson tag page from MainActivity; returning
 * Unit lets it serve as a Kotlin one-argument function.
 */
package app.home;

import android.content.Intent;

import com.bellevik.techcareergrowth.home.MainActivity;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.LessonTag;

import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Opens LessonTagPageActivity with the snapshot's LessonTag as the "lessonTag" extra. This happens
 * only when the snapshot is non-null and exists() returns true; otherwise nothing happens.
 */
public final class LessonTagOpener extends Lambda implements Function1 {
    public final MainActivity activity;

    public LessonTagOpener(MainActivity activity) {
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        // The caller must pass a DocumentSnapshot or null; any other type throws
        // ClassCastException here.
        DocumentSnapshot databaseSnapshot = (DocumentSnapshot) result;

        if (databaseSnapshot != null && databaseSnapshot.exists()) {
            Object tagObject = databaseSnapshot.toObject(LessonTag.class);
            // toObject maps the document's fields onto LessonTag; a null result throws here
            // instead of starting the page.
            Intrinsics.checkNotNull(tagObject);
            LessonTag lessonTag = (LessonTag) tagObject;

            MainActivity mainActivity = this.activity;
            Intent intent = new Intent(mainActivity, LessonTagPageActivity.class);
            intent.putExtra("lessonTag", lessonTag);
            mainActivity.startActivity(intent);
        }
        // Unit is returned in every case, so the caller cannot tell whether the page was opened.
        return Unit.INSTANCE;
    }
}
