/*
 * Builds LessonStore.sortedLessons from a lesson snapshot. Lessons are parsed with the shared
 * rules and then split into two groups: for job seekers by whether they are interviewing
 * resources, and for other users by a role pair derived from their identity title. Each group is
 * shuffled and the front group is placed before the other. The listener is told only if the other
 * lesson lists are also loaded.
 */
package app.learning;

import com.google.firebase.firestore.QuerySnapshot;

import kotlin.Pair;
import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import com.bellevik.techcareergrowth.models.Lesson;

import app.course.download.UserPrefs;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import app.sorting.Sorts;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public final class JobSeekingLessonsHandler extends Lambda implements Function1 {
    public final LessonStore.LessonsListener listener;

    public JobSeekingLessonsHandler(LessonStore.LessonsListener listener) {
        super(1);
        this.listener = listener;
    }

    @Override // kotlin.jvm.functions.Function1
    public Object invoke(Object result) {
        Pair interviewingRoles;
        QuerySnapshot documents = (QuerySnapshot) result;
        Intrinsics.checkNotNullExpressionValue(documents, "documents");
        ArrayList lessons = LessonStore.parseLessons(documents);
        CollectionsKt.sortWith(lessons, Sorts.DEFAULT);
        List regularInterviewDestination = new ArrayList();
        List anyInterviewDestination = new ArrayList();
        Iterator iterator = lessons.iterator();
        while (iterator.hasNext()) {
            Lesson lesson = (Lesson) iterator.next();
            UserPrefs preferences = LessonStore.preferencesManager;
            if (preferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                throw null;
            }
            // For a job seeker, lessons that are not interviewing resources go to the front group,
            // and interviewing resources fall through to the end group.
            if (preferences.prefs.getBoolean("KEY_USER_IS_JOB_SEEKING", false)) {
                if (!lesson.isAnInterviewingResource()) {
                    anyInterviewDestination.add(lesson);
                    continue;
                }
            } else {
                UserPrefs identityPreferences = LessonStore.preferencesManager;
                if (identityPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                    throw null;
                }
                // Lower-casing with Locale.ROOT keeps the keyword checks independent of the device
                // language.
                String identity = identityPreferences.getIdentityTitle().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(identity, "this as java.lang.String).toLowerCase(Locale.ROOT)");
                // The role level comes from the user's identity title; each check reads the title again
                if (StringsKt.contains(identity, "intern", false)
                        || StringsKt.contains(identityPreferences.getIdentityTitle().toLowerCase(Locale.ROOT), "college", false)
                        || StringsKt.contains(identityPreferences.getIdentityTitle().toLowerCase(Locale.ROOT), "student", false)) {
                    // The checks run in order and the first hit wins: a title such as "Senior
                    // Intern" lower-cases to contain "intern", so it gets the intern pair and
                    // never the senior one.
                    interviewingRoles = new Pair("Software Engineering Intern", "Junior Engineer");
                } else if (StringsKt.contains(identityPreferences.getIdentityTitle().toLowerCase(Locale.ROOT), "entry-level", false)
                        || StringsKt.contains(identityPreferences.getIdentityTitle().toLowerCase(Locale.ROOT), "junior", false)) {
                    // Example: "Junior Developer" lower-cases to "junior developer", misses the
                    // first three keywords, contains "junior", and gets this pair.
                    interviewingRoles = new Pair("Junior Engineer", "Mid-level Engineer");
                } else if (StringsKt.contains(identityPreferences.getIdentityTitle().toLowerCase(Locale.ROOT), "mid-level", false)) {
                    interviewingRoles = new Pair("Mid-level Engineer", "Senior Engineer");
                } else if (StringsKt.contains(identityPreferences.getIdentityTitle().toLowerCase(Locale.ROOT), "senior", false)) {
                    interviewingRoles = new Pair("Senior Engineer", "Staff Engineer");
                } else if (StringsKt.contains(identityPreferences.getIdentityTitle().toLowerCase(Locale.ROOT), "staff", false)) {
                    interviewingRoles = new Pair("Staff Engineer", "Principal Engineer");
                } else {
                    interviewingRoles = new Pair("", "");
                }
                // Outside job seeking, a lesson goes to the front group when it carries neither
                // role tag of the pair or when it is an interviewing resource. For a junior title,
                // a lesson tagged "Junior Engineer" that is not an interviewing resource therefore
                // lands in the end group.
                if (!lesson.getTags().contains(interviewingRoles.getFirst()) && !lesson.getTags().contains(interviewingRoles.getSecond()) || lesson.isAnInterviewingResource()) {
                    anyInterviewDestination.add(lesson);
                    continue;
                }
            }
            // Reached only by interviewing resources for job seekers, or by role-tagged lessons
            // that are not interviewing resources for other users.
            regularInterviewDestination.add(lesson);
        }
        Collections.shuffle(regularInterviewDestination);
        Collections.shuffle(anyInterviewDestination);
        // The result is a new mutable list: the front group first, then the end group.
        LessonStore.sortedLessons = CollectionsKt.toMutableList((Collection) CollectionsKt.plus((Collection) anyInterviewDestination, (Iterable) regularInterviewDestination));
        // Fires onAllLoaded only when featuredLessons and popularLessons are set as well.
        LessonStore.notifyIfLoaded(this.listener);
        return Unit.INSTANCE;
    }
}
