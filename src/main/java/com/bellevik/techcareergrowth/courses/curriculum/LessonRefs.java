package com.bellevik.techcareergrowth.courses.curriculum;

public final class LessonRefs {

    /**
     * Shared by every fetch action, so only the first failure reaches a listener.
     */
    public static boolean loadFailed = false;

    public static final U4.b_2 courseLessonsRef = Y4.a_2.a().a("course_lessons");
    public static final U4.b_2 lessonsRef = Y4.a_2.a().a("lessons");

    public interface LessonsLoadListener {
        void onLessonsLoaded();
        void onLoadFailed();
    }
}
