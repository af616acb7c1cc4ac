/*
 * Declares the store for courses, their sections and lessons, lesson details, likes and
 * completions, with reads by parent id and bulk or single inserts. Every method except
 * getAllCourses takes a Continuation and returns Object, which is the Kotlin suspend-function
 * form: the return value is either the finished result or the suspension marker, and in the second
 * case the result arrives through the continuation. getAllCourses blocks and returns its list
 * directly.
 */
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

public abstract interface CourseDao {
   ArrayList<CourseEntity> getAllCourses();

    Object getSectionsByCourse(String courseId, Continuation<? super List<SectionEntity>> continuation);

    Object getLessonsBySection(String courseSectionId, Continuation<? super List<LessonEntity>> continuation);

    /**
     * In CourseDaoImpl this resolves to null when no row matches.
     */
    Object getLessonByFirebaseId(String firebaseId, Continuation<? super LessonDetailResponse> continuation);

    Object getLikesByLesson(String lessonId, Continuation<? super List<LikeRecord>> continuation);

    Object getCompletionsByCourse(String courseId, Continuation<? super List<CompletionEntity>> continuation);

    Object insertCourse(CourseEntity course, Continuation<? super Unit> continuation);

    Object insertSections(List<SectionEntity> sections, Continuation<? super Unit> continuation);

    Object insertLessons(List<LessonEntity> lessons, Continuation<? super Unit> continuation);

    Object insertLesson(LessonDetailResponse lesson, Continuation<? super Unit> continuation);

    Object insertLikes(List<LikeRecord> likes, Continuation<? super Unit> continuation);

    Object insertCompletions(List<CompletionEntity> completions, Continuation<? super Unit> continuation);
}
