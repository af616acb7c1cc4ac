/*
 * Runs when a lessons query succeeds. It collects the Firebase ids of the lessons marked complete
 * in local preferences and saves them back into preferences. It then refreshes LessonStore's
 * completion state and writes a new user document for the current user id to Firestore. If that
 * write succeeds, PersonalizationRedirect runs; if it fails, a FailureDelegate with code 2
 * receives the exception. The set is rebuilt from scratch on each run, so lessons no longer
 * flagged in preferences drop out of the stored list.
 */
package app.onboarding.listeners;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.TaroUser;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;
import com.bellevik.techcareergrowth.onboarding.PersonalizationRedirect;

import app.callbacks.FailureDelegate;
import app.course.download.UserPrefs;
import app.learning.LessonStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class LessonSyncAction extends Lambda implements Function1 {
    public LessonSyncAction(OnboardingManager manager) {
        super(1);
        this.manager = manager;
    }

    public final OnboardingManager manager;

    @Override
    public final Object invoke(Object result) {
        QuerySnapshot querySnapshot = (QuerySnapshot) result;
        // LinkedHashSet drops repeated Firebase ids and keeps the order of the query results.
        Set<String> lessonSet = new LinkedHashSet<>();
        Iterator<QueryDocumentSnapshot> documents = querySnapshot.iterator();

        // Collect the lessons this device has marked as completed
        while (documents.hasNext()) {
            Lesson lesson = documents.next().toObject(Lesson.class);
            // A lesson with a blank video id or a blank id, or one marked internal, is skipped
            // even if it is flagged complete.
            if (!kotlin.text.StringsKt.isBlank(lesson.getYoutubeVideoId()) && !lesson.isInternal &&
                    !kotlin.text.StringsKt.isBlank(lesson.getId())) {
                UserPrefs prefs = manager.prefs;
                String id = lesson.getId();
                // Completion is read as a boolean stored under the lesson's id, defaulting to
                // false when absent. The set records the Firebase id instead. For example, four
                // documents, of which one is internal and two are flagged true, add two ids.
                if (prefs.prefs.getBoolean(id, false)) {
                    lessonSet.add(lesson.getFirebaseId());
                }
            }
        }

        // Stored first, so that updateCompletion and the completed list read from prefs below both
        // see the new set.
        manager.prefs.setCompletedLessonIds(lessonSet);
        UserPrefs prefs = manager.prefs;
        LessonStore.updateCompletion(prefs);
        String userId = prefs.getUserId();
        DocumentReference userDocument = manager.usersCollection.document(userId);
        // The set is copied into a list because the user model takes a List of completed lessons.
        List completedLessons = kotlin.collections.CollectionsKt.toList(prefs.getCompletedLessonIds());
        // Only the id, display name, email, photo and completed lessons come from prefs. The
        // remaining fields keep their defaults.
        Task query = userDocument.set(new TaroUser(prefs.getUserId(), "free", prefs.getDisplayName(),
                "", "", prefs.getEmail(), prefs.getPhotoUrl(),
                completedLessons, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(),
                kotlin.collections.CollectionsKt.emptyList(), "", "", false, false,
                false, false));
        // The write's result reaches PersonalizationRedirect through a SuccessDelegate with source
        // 1.
        Function1 personalizationFunction = new PersonalizationRedirect(manager);
        query.addOnSuccessListener(new SuccessDelegate(1, personalizationFunction))
                .addOnFailureListener(new FailureDelegate(manager, 2));
        return Unit.INSTANCE;
    }
}
