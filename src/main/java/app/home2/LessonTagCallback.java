/*
 * Handles the result of the remote lesson tag query HomeFragment starts for a view_lessons banner.
 * It takes the first matching document, converts it to a LessonTag, puts it on the prepared intent
 * as the lessonTag extra and starts the tag page from the fragment. A null or empty result starts
 * nothing, and the return value is always Unit.
 */
package app.home2;

import android.content.Intent;

import com.bellevik.techcareergrowth.models.LessonTag;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

public final class LessonTagCallback extends Lambda implements Function1 {
    public final Intent intent;
    public final HomeFragment fragment;

    public LessonTagCallback(Intent intent, HomeFragment homeFragment) {
        super(1);
        this.intent = intent;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object result) {
        QuerySnapshot queryResult = (QuerySnapshot) result;
        if (queryResult != null && !queryResult.isEmpty()) {
            Object tagObject = ((DocumentSnapshot) queryResult.getDocuments().get(0)).toObject(LessonTag.class);
            // toObject returning null makes checkNotNull throw NullPointerException here.
            Intrinsics.checkNotNull(tagObject);
            LessonTag lessonTag = (LessonTag) tagObject;
            Intent intent = this.intent;
            intent.putExtra("lessonTag", lessonTag);
            this.fragment.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
