/*
 * Holds state shared by the lesson-loading actions: the static failure flag they check and set,
 * the two Firestore collections they read (created once when the class loads), and the listener
 * interface they report to.
 */
package com.bellevik.techcareergrowth.courses.curriculum;

import app.firestore.FirestoreProvider;

import com.google.firebase.firestore.CollectionReference;

public final class LessonRefs {

    public static boolean loadFailed = false;

    public static final CollectionReference courseLessonsRef = FirestoreProvider.getFirestore().collection("course_lessons");
    public static final CollectionReference lessonsRef = FirestoreProvider.getFirestore().collection("lessons");

    public interface LessonsLoadListener {
        void onLessonsLoaded();
        void onLoadFailed();
    }
}
