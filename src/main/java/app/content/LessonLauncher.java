/*
 * Opens a lesson screen, first fetching the full lesson from the Firestore "lessons" collection
 * when the local copy is incomplete. launchLesson chooses between showing a message, opening
 * directly, or fetching, and startLessonActivity picks the screen by lesson type. A fetched lesson
 * is also added to the shared LessonStore cache before it is opened.
 */
package app.content;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.android.gms.tasks.Task;
import com.bellevik.techcareergrowth.learning.LessonActivity;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.qanda.QandAThreadActivity;

import app.course.download.UserPrefs;
import app.firestore.FirestoreProvider;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentSnapshot;

import kotlin.Unit;

import app.learning.LessonStore;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class LessonLauncher {
    public final CollectionReference lessonsRef;
    public Activity activity;
    public final UserPrefs premiumState;

    public LessonLauncher(Activity activity) {
        this.activity = activity;
        // Checked after assignment but before any use, so a null activity fails here.
        Intrinsics.checkNotNull(activity);
        this.premiumState = UserPrefs.Companion.getInstance(activity);
        this.lessonsRef = FirestoreProvider.getFirestore().collection("lessons");
    }

    public final void launchLesson(Lesson lesson, ArrayList<Lesson> lessons) {
        // A blank id cannot be looked up, so the user only gets a long toast.
        if (StringsKt.isBlank(lesson.getFirebaseId())) {
            Activity activity = this.activity;
            if (activity != null) {
                Toast.makeText(activity, 2131951884, Toast.LENGTH_LONG).show();
            }
        } else if (!lesson.isBlank() && (!lesson.isPremium || this.premiumState.isPremium()) && !lesson.isMissingSummary()) {
            startLessonActivity(lesson, lessons);
        } else {
            Task document = this.lessonsRef.document(lesson.getFirebaseId()).get();
            // Caches the fetched lesson and opens it once it has loaded.
            final class LessonFetchedCallback extends Lambda implements Function1 {
                LessonFetchedCallback() {
                    super(1);
                }

                @Override
                public final Object invoke(Object result) {
                    // A null snapshot does nothing; otherwise toObject must produce a lesson, or
                    // the null check throws.
                    if (((DocumentSnapshot) result) != null) {
                        Lesson lesson = ((DocumentSnapshot) result).toObject(Lesson.class);
                        Intrinsics.checkNotNull(lesson);
                        List<Lesson> allLessons = LessonStore.allLessons;
                        // The list cache is optional, but lessonsById is always updated.
                        if (allLessons != null) {
                            allLessons.add(lesson);
                        }
                        LessonStore.lessonsById.put(lesson.getFirebaseId(), lesson);
                        LessonLauncher.this.startLessonActivity(lesson, lessons);
                    }
                    return Unit.INSTANCE;
                }
            }
            // Only success is handled; a failed fetch opens nothing.
            document.addOnSuccessListener(new OnSuccessAdapter(new LessonFetchedCallback()));
        }
    }

    public final void startLessonActivity(Lesson lesson, ArrayList<Lesson> lessons) {
        // Only the "video" and "q&a" types open a screen; any other type, including null, does
        // nothing.
        String type = lesson.getType();
        if (Intrinsics.areEqual(type, "video")) {
            Intent intent = new Intent(this.activity, LessonActivity.class);
            intent.putExtra("lesson", lesson);
            // The lesson list is passed only to the video screen.
            intent.putParcelableArrayListExtra("lessonList", lessons);
            Activity activity = this.activity;
            if (activity != null) {
                activity.startActivity(intent);
            }
        } else if (Intrinsics.areEqual(type, "q&a")) {
            Intent intent = new Intent(this.activity, QandAThreadActivity.class);
            intent.putExtra("lesson", lesson);
            Activity activity = this.activity;
            if (activity != null) {
                activity.startActivity(intent);
            }
        }
    }
}
