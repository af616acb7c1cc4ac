/*
 * Kotlin Function1 that receives the DocumentSnapshot of a lesson_tags lookup by id. When the
 * document exists, it opens LessonTagPageActivity with the document converted to LessonTag under
 * "lessonTag". A null or missing snapshot opens nothing. LessonTagSuccessListener invokes it.
 */
package app.deeplink;

import kotlin.Unit;

import android.app.Activity;
import android.content.Intent;

import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;
import com.bellevik.techcareergrowth.models.LessonTag;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.firebase.firestore.DocumentSnapshot;

public final class LessonTagNavigator extends Lambda implements Function1 {
    public final Activity activity;

    public LessonTagNavigator(Activity activity) {
        super(1);
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object result) {
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        if (snapshot != null && snapshot.exists()) {
            Object tagObject = snapshot.toObject(LessonTag.class);
            // checkNotNull throws a NullPointerException if the conversion returns null.
            Intrinsics.checkNotNull(tagObject);
            LessonTag tag = (LessonTag) tagObject;
            Intent intent = new Intent(this.activity, LessonTagPageActivity.class);
            intent.putExtra("lessonTag", tag);
            this.activity.startActivity(intent);
        }
        return Unit.INSTANCE;
    }
}
