package app.course.download;

import app.course.database.CompletionEntity;
import app.course.database.CourseEntity;
import app.course.database.LessonDetailResponse;
import app.course.database.LessonEntity;
import app.course.database.LikeRecord;
import app.course.database.SectionEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;

/**
 * Methods taking a Continuation follow the Kotlin suspend convention: they return either their
 * result or a suspension marker, hence the untyped Object. getAllCourses takes no Continuation and
 * returns its list directly to the caller.
 */
public abstract interface CourseDao {
   ArrayList<CourseEntity> getAllCourses();

    Object getSectionsByCourse(String courseId, Continuation<? super List<SectionEntity>> $completion);

    Object getLessonsBySection(String courseSectionId, Continuation<? super List<LessonEntity>> $completion);

    /**
     * Completes with null when no lesson has that firebaseId.
     */
    Object getLessonByFirebaseId(String firebaseId, Continuation<? super LessonDetailResponse> $completion);

    Object getLikesByLesson(String lessonId, Continuation<? super List<LikeRecord>> $completion);

    Object getCompletionsByCourse(String courseId, Continuation<? super List<CompletionEntity>> $completion);

    Object insertCourse(CourseEntity course, Continuation<? super Unit> $completion);

    Object insertSections(List<SectionEntity> sections, Continuation<? super Unit> $completion);

    Object insertLessons(List<LessonEntity> lessons, Continuation<? super Unit> $completion);

    Object insertLesson(LessonDetailResponse lesson, Continuation<? super Unit> $completion);

    Object insertLikes(List<LikeRecord> likes, Continuation<? super Unit> $completion);

    Object insertCompletions(List<CompletionEntity> completions, Continuation<? super Unit> $completion);
}
