/*
 * Handles one fetched lesson record in the second loading stage. It parses the snapshot into a
 * Lesson, attaches it to its CourseLesson and counts it on an IntRef shared by every action of
 * that stage. The success that brings the count to expectedCount tells the listener all lessons
 * are loaded. A missing record instead sets LessonRefs.loadFailed and reports failure once.
 */
package com.bellevik.techcareergrowth.courses.curriculum;

import com.google.firebase.firestore.DocumentSnapshot;
import com.bellevik.techcareergrowth.models.CourseLesson;
import com.bellevik.techcareergrowth.models.Lesson;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class LessonDetailFetchAction extends Lambda implements Function1 {
    public final LessonRefs.LessonsLoadListener lessonsLoadListener;
    public final Ref.IntRef loadedVideoCount;
    public final CourseLesson currentLesson;
    public final int expectedCount;

    public LessonDetailFetchAction(LessonRefs.LessonsLoadListener lessonsLoadListener, Ref.IntRef loadedVideoCount, CourseLesson currentLesson, int expectedCount) {
        super(1);
        this.lessonsLoadListener = lessonsLoadListener;
        this.loadedVideoCount = loadedVideoCount;
        this.currentLesson = currentLesson;
        this.expectedCount = expectedCount;
    }

    @Override
    public final Object invoke(Object result) {
        DocumentSnapshot snapshot = (DocumentSnapshot) result;
        LessonRefs.LessonsLoadListener listener = this.lessonsLoadListener;
        // A null snapshot, or one of a missing record, counts as a failed load.
        if (snapshot == null || !snapshot.exists()) {
            // Report the failure only once
            if (!LessonRefs.loadFailed) {
                LessonRefs.loadFailed = true;
                listener.onLoadFailed();
            }
        } else {
            Object parsed = snapshot.toObject(Lesson.class);
            Intrinsics.checkNotNull(parsed);
            Lesson lesson = (Lesson) parsed;
            this.loadedVideoCount.element++;
            this.currentLesson.setLesson(lesson);
            // With expectedCount 4, the fourth stored lesson triggers onLessonsLoaded. If any
            // record is missing, the count stays short of 4 and only the failure path can notify
            // the listener.
            if (this.loadedVideoCount.element == this.expectedCount) {
                listener.onLessonsLoaded();
            }
        }
        return Unit.INSTANCE;
    }
}
