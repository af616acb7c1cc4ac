/*
 * Receives a Firestore query result as a task success callback, turns its first document into a
 * LessonTag, and starts the intent it was given from the activity it was given, with that tag
 * attached.
 */
package app.deeplink;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QuerySnapshot;
import com.bellevik.techcareergrowth.models.LessonTag;

/**
 * Opens the tag page for the first tag a name query found. No match, or no result, opens nothing.
 */
public final class LessonTagNameNavigator implements OnSuccessListener<QuerySnapshot> {
    public final Intent intent;
    public final Activity activity;

    public LessonTagNameNavigator(Intent intent, Activity activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(QuerySnapshot snapshot) {
        if (snapshot == null || snapshot.isEmpty()) {
            return;
        }
        // Only document 0 is read, so any further matches are ignored; toObject maps that
        // document's fields onto a LessonTag.
        LessonTag tag = snapshot.getDocuments().get(0).toObject(LessonTag.class);
        this.intent.putExtra("lessonTag", tag);
        this.activity.startActivity(this.intent);
    }
}
