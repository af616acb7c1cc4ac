/*
 * Shared fixtures for CourseLessonActivityTest, used in a set order: reset first, then lesson
 * (optionally through withCaptions or premium), then course, then open, with doc reading stored
 * documents back afterwards. lesson registers its video's duration with
 * ShadowMediaMetadataRetriever and its document in Firestore, course wraps the lessons into course
 * c1 in LessonStore.coursesById, and open starts CourseLessonActivity on that course by index.
 * Everything touched here is static or app-wide, which is why reset clears each piece before a
 * test.
 */
package com.bellevik.techcareergrowth.courses;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import app.course.download.UserPrefs;
import app.learning.LessonStore;
import com.bellevik.techcareergrowth.models.Caption;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseLesson;
import com.bellevik.techcareergrowth.models.CourseSection;
import com.bellevik.techcareergrowth.models.Lesson;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

/**
 * Test data for the course lesson screen: a course "c1" of one section whose lessons play local
 * files of a known length, the lessons' documents in the Firestore stand-in, and a signed-in free
 * user "u1".
 */
public final class CourseLessonScreen {
    /**
     * Duration registered for every lesson video; tests play this long to reach the end.
     */
    public static final long VIDEO_LENGTH_MS = 60_000L;

    private CourseLessonScreen() {
    }

    public static UserPrefs reset() {
        FirebaseFirestore.clearAll();
        // Drops metadata registered for earlier tests' lessons.
        ShadowMediaMetadataRetriever.reset();
        LessonStore.coursesById.clear();
        LessonStore.courseList.clear();
        UserPrefs prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the empty prefs hold before u1 is set.
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        // Returned so tests can set prefs flags before open.
        return prefs;
    }

    /** A lesson whose video is a local file of VIDEO_LENGTH_MS, with its document in Firestore. */
    public static Lesson lesson(String id, String name) {
        Lesson lesson = new Lesson();
        lesson.setFirebaseId(id);
        lesson.setName(name);
        // Path built from the id, so l2 gives /sdcard/videos/l2.mp4, the URI tests expect the
        // player to load.
        lesson.setVideoUrl("/sdcard/videos/" + id + ".mp4");
        lesson.setThumbnailUrl("https://images.example/" + id + ".png");
        // Keyed by the same path, so the retriever reports 60000 ms for this file.
        ShadowMediaMetadataRetriever.addMetadata(lesson.getVideoUrl(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(VIDEO_LENGTH_MS));
        // Each call adds one document and keeps earlier ones (l1 is still read after l2 loads); it
        // starts at 7 views and one like by someone. id and name go into the JSON unescaped, so
        // they must not contain quotes or backslashes.
        FirebaseFirestore.loadJsonString("{\"lessons\":{\"" + id + "\":{\"firebaseId\":\"" + id
                + "\",\"name\":\"" + name + "\",\"numViews\":7,\"likingUserIds\":[\"someone\"]}}}");
        return lesson;
    }

    public static Lesson withCaptions(Lesson lesson, String url) {
        // Replaces any captions with the single one at url.
        lesson.setCaptions(Arrays.asList(new Caption(url)));
        return lesson;
    }

    public static Lesson premium(Lesson lesson) {
        // Premium plus a summary, the state the free-user upsell test opens.
        lesson.isPremium = true;
        lesson.setSummaryMarkdown("What this lesson covers");
        return lesson;
    }

    /** Course "c1", loaded in LessonStore as the course screens leave it; course lesson ids are "cl-" + lesson id. */
    public static Course course(Lesson... lessons) {
        HashMap<String, CourseLesson> map = new HashMap<>();
        // The map keeps no order, so ids holds argument order, which courseLessonIndex in open
        // counts along; a lesson passed twice gets two ids but one map entry.
        List<String> ids = new ArrayList<>();
        for (Lesson lesson : lessons) {
            CourseLesson cl = new CourseLesson();
            cl.setId("cl-" + lesson.getFirebaseId());
            // The screen's title shows this, so lesson Two becomes Course lesson Two.
            cl.setName("Course lesson " + lesson.getName());
            cl.setVideoId(lesson.getFirebaseId());
            cl.setLesson(lesson);
            map.put(cl.getId(), cl);
            ids.add(cl.getId());
        }
        CourseSection section = new CourseSection();
        section.setName("Basics");
        section.setCourseLessonIds(ids);
        section.setCourseLessonIdToLessonMap(map);
        Course course = new Course();
        course.setId("c1");
        course.setName("Course");
        course.setSections(Arrays.asList(section));
        // Stored under c1, the id open always passes.
        LessonStore.coursesById.put("c1", course);
        return course;
    }

    /** Opens the lesson at the index the way the curriculum does, and lets the player load. */
    public static ActivityController<CourseLessonActivity> open(int courseLessonIndex) {
        // Course c1, not downloaded, and the index into the section's course lesson ids.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseLessonActivity.class)
                .putExtra("courseId", "c1")
                .putExtra("isDownloadedCourse", false)
                .putExtra("courseLessonIndex", courseLessonIndex);
        ActivityController<CourseLessonActivity> controller = Robolectric.buildActivity(CourseLessonActivity.class, intent);
        controller.setup();
        // Drains the looper so the player is prepared and playing when the controller is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** A document of the Firestore stand-in, or null when there is none. */
    public static java.util.Map<String, Object> doc(String collection, String id) {
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> task =
                FirebaseFirestore.getInstance().collection(collection).document(id).get();
        // The task completes only when the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult().getData();
    }
}
