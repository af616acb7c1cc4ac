package app.onboarding.listeners;

import com.google.android.gms.tasks.Task;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.TaroUser;
import com.bellevik.techcareergrowth.onboarding.OnboardingManager;
import com.bellevik.techcareergrowth.onboarding.PersonalizationRedirect;

import app.callbacks.FailureDelegate;
import app.callbacks.ResultDelegate;
import app.course.download.UserPrefs;
import app.learning.LessonStore;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Handles a lesson query result. It rebuilds the completed-lesson set from local prefs, saves it,
 * then writes the user document.
 */
public final class LessonSyncAction extends Lambda implements Function1 {
    public LessonSyncAction(OnboardingManager function) {
        super(1);
        this.syncAction = function;
    }

    public final OnboardingManager syncAction;

    @Override
    public final Object invoke(Object result) {
        U4.t_2 querySnapshot = (U4.t_2) result;
        // LinkedHashSet drops duplicate Firebase ids while keeping query order.
        Set<String> lessonSet = new LinkedHashSet<>();
        Iterator<U4.s_2> iterator = querySnapshot.iterator();
        U4.t_2.a_2 documents = (U4.t_2.a_2) iterator;

        // Collect the lessons this device has marked as completed
        while (documents.a.hasNext()) {
            Lesson lesson = (Lesson) ((U4.s_2) documents.next()).c(Lesson.class);
            // Internal lessons never count, even if prefs mark them as completed.
            if (!kotlin.text.StringsKt.isBlank(lesson.getYoutubeVideoId()) && !lesson.isInternal &&
                    !kotlin.text.StringsKt.isBlank(lesson.getId())) {
                UserPrefs prefs = syncAction.prefs;
                String id = lesson.getId();
                // Completion is looked up by getId but recorded by getFirebaseId. A missing pref
                // reads as not completed.
                if (prefs.prefs.getBoolean(id, false)) {
                    lessonSet.add(lesson.getFirebaseId());
                }
            }
        }

        // Prefs are updated before the remote write, so local state already reflects the new set
        // if the write fails.
        syncAction.prefs.setCompletedLessonIds(lessonSet);
        UserPrefs prefs = syncAction.prefs;
        LessonStore.updateCompletion(prefs);
        String userId = prefs.getUserId();
        com.google.firebase.firestore.a_2 userDocument = syncAction.firestore.l(userId);
        List completedLessons = kotlin.collections.CollectionsKt.toList(prefs.getCompletedLessonIds());
        // Only the id, display name, email, photo and completed lessons come from prefs. The
        // remaining fields keep their defaults.
        Task query = userDocument.e(new TaroUser(prefs.getUserId(), "free", prefs.getDisplayName(),
                "", "", prefs.getEmail(), prefs.getPhotoUrl(),
                completedLessons, kotlin.collections.CollectionsKt.emptyList(), kotlin.collections.CollectionsKt.emptyList(),
                kotlin.collections.CollectionsKt.emptyList(), "", "", false, false,
                false, false));
        Function1 personalizationFunction = new PersonalizationRedirect(syncAction);
        // On success the flow continues to PersonalizationRedirect. On failure it goes to
        // FailureDelegate with this manager.
        query.addOnSuccessListener(new ResultDelegate(1, personalizationFunction))
                .addOnFailureListener(new FailureDelegate(syncAction, 2));
        return Unit.INSTANCE;
    }
}
