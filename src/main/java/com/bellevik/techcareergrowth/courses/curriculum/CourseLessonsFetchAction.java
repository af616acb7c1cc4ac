/*
 * Handles one fetched course-lesson record as a one-argument Kotlin function: it parses the
 * snapshot, stores the lesson in its section's id-to-lesson map and adds one to a counter shared
 * through an IntRef. When that counter reaches the expected total, it starts a second stage. That
 * stage fetches each lesson's record from the lessons collection and hands each result to a
 * LessonDetailFetchAction that shares a fresh counter. A missing record sets the static
 * LessonRefs.loadFailed flag and reports failure to the listener once, and the same flag stops the
 * second stage from issuing more fetches.
 */
package com.bellevik.techcareergrowth.courses.curriculum;

import app.content.OnSuccessAdapter;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseLesson;
import com.bellevik.techcareergrowth.models.CourseSection;

import app.media.events.ListenerFailureHandler;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CourseLessonsFetchAction extends Lambda implements Function1 {
    public final LessonRefs.LessonsLoadListener callback;
    /**
     * Held by reference, so every action built with the same IntRef adds to one total; each
     * successful snapshot here adds one.
     */
    public final Ref.IntRef loadedCount;
    public final CourseSection section;
    public final String lessonId;
    /**
     * Number of course-lesson records that must succeed before the second stage starts.
     */
    public final int expectedCount;
    public final Course course;

    public CourseLessonsFetchAction(LessonRefs.LessonsLoadListener callback, Ref.IntRef loadedCount, CourseSection section, String lessonId, int expectedCount, Course course) {
        super(1);
        this.callback = callback;
        this.loadedCount = loadedCount;
        this.section = section;
        this.lessonId = lessonId;
        this.expectedCount = expectedCount;
        this.course = course;
    }

    @Override
    public final Object invoke(Object result) {
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        LessonRefs.LessonsLoadListener lessonsLoadListener = this.callback;
        // A null snapshot, or one of a missing record, counts as a failed load.
        if (snapshot == null || !snapshot.exists()) {
            // Report the failure only once
            if (!LessonRefs.loadFailed) {
                LessonRefs.loadFailed = true;
                lessonsLoadListener.onLoadFailed();
            }
        } else {
            Object parsed = snapshot.toObject(CourseLesson.class);
            // toObject can return null; this call throws rather than letting a null lesson into
            // the section map.
            Intrinsics.checkNotNull(parsed);
            CourseLesson lesson = (CourseLesson) parsed;
            this.loadedCount.element++;
            this.section.getCourseLessonIdToLessonMap().put(this.lessonId, lesson);
            // Fires only on the success that brings the count exactly to the total. With
            // expectedCount 3, the third stored lesson starts stage two, and a fourth call would
            // reach 4 and not start it again.
            if (this.loadedCount.element == this.expectedCount) {
                // Every course lesson is in, so load the lesson behind each one
                Ref.IntRef loadedVideoCount = new Ref.IntRef();
                // Stage two walks the course's sorted lesson list. Its size, not expectedCount, is
                // the total each LessonDetailFetchAction waits for, and an empty list issues no
                // fetches.
                List<CourseLesson> sortedLessons = this.course.getSortedLessonList();
                int lessonCount = sortedLessons.size();
                for (CourseLesson currentLesson : sortedLessons) {
                    // Checked before each request, so no new fetch is issued once any load has
                    // been marked failed; requests already sent keep running.
                    if (LessonRefs.loadFailed) {
                        break;
                    }
                    String videoId = currentLesson.getVideoId();
                    Task task = LessonRefs.lessonsRef.document(videoId).get();
                    LessonDetailFetchAction detailFetchAction = new LessonDetailFetchAction(lessonsLoadListener, loadedVideoCount, currentLesson, lessonCount);
                    // The success result goes to the detail action through OnSuccessAdapter, and a
                    // task failure goes to ListenerFailureHandler with the same listener.
                    task.addOnSuccessListener(new OnSuccessAdapter(detailFetchAction)).addOnFailureListener(new ListenerFailureHandler(lessonsLoadListener));
                }
            }
        }
        return Unit.INSTANCE;
    }
}
