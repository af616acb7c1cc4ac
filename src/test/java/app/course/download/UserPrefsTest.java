/*
 * Drives UserPrefs against a Firestore loaded from JSON. Likes, completions, history and saved
 * courses are checked in the preferences, in the user and lesson documents, and in the calls its
 * lesson listeners receive. setUp reloads the store and clears the stored preferences before
 * setting the user, so each test starts from user u1 with nothing saved. Each test idles the main
 * looper before reading documents back, so queued work has run.
 */
package app.course.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.bellevik.techcareergrowth.models.Lesson;
import com.google.firebase.firestore.FirebaseFirestore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserPrefsTest {

    private UserPrefs prefs;
    private final List<String> changed = new ArrayList<>();

    @Before
    public void setUp() {
        FirebaseFirestore.clearAll();
        // Lesson l1 starts liked by another user, x, so unliking must remove only u1 and leave x.
        FirebaseFirestore.loadJsonString("{\"users\":{\"u1\":{\"userId\":\"u1\"}},"
                + "\"lessons\":{\"l1\":{\"firebaseId\":\"l1\",\"likingUserIds\":[\"x\"]}}}");
        prefs = UserPrefs.Companion.getInstance(RuntimeEnvironment.getApplication());
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
    }


    @Test
    public void likingAndCompletingALessonUpdatePrefsTheDocumentsAndListeners() {
        Lesson lesson = new Lesson();
        lesson.setFirebaseId("l1");
        UserPrefs.LessonListener listener = l -> changed.add(l.getFirebaseId());
        prefs.addListener(listener);

        prefs.setLessonLiked(true, lesson);
        prefs.markLessonCompleted(lesson);
        prefs.setHistoryLessonIds(Arrays.asList("l1", "l0"));
        prefs.markLessonCompleted(lesson);
        prefs.removeListener(listener);
        prefs.setLessonLiked(false, lesson);
        shadowOf(Looper.getMainLooper()).idle();

        // Liking, completing and completing again each notify once; the unlike after
        // removeListener does not, which gives three l1 entries.
        assertEquals(Arrays.asList("l1", "l1", "l1"), changed);
        assertTrue(lesson.isCompleted());
        assertTrue(prefs.isLessonCompleted(lesson));
        assertEquals(Arrays.asList("l1", "l0"), prefs.getHistoryLessonIds());
        assertEquals(Arrays.asList("x"), doc("lessons/l1").get("likingUserIds"));
        // Completed twice but stored once.
        assertEquals(Arrays.asList("l1"), doc("users/u1").get("completedLessons"));
        // Completing l1 while it already heads the history leaves the list as it was set.
        assertEquals(Arrays.asList("l1", "l0"), doc("users/u1").get("historyLessonIds"));
    }

    @Test
    public void toggleSavedCourseAddsToTheFrontAndRemoves() {
        prefs.toggleSavedCourse("c1");
        prefs.toggleSavedCourse("c2");
        // The newest save comes first: saving c1 then c2 gives c2, c1.
        assertEquals(Arrays.asList("c2", "c1"), prefs.getSavedCourseIds());
        prefs.toggleSavedCourse("c1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("c2"), prefs.getSavedCourseIds());
        assertEquals(Arrays.asList("c2"), doc("users/u1").get("savedCourseIds"));
    }

    @Test
    public void afterSignOutTheNextUserStartsWithNoSavedCoursesOrHistoryAndSavesLocallyUntilKnown() {
        prefs.toggleSavedCourse("c1");
        prefs.setHistoryLessonIds(Arrays.asList("l0"));
        prefs.clear();
        FirebaseFirestore.loadJsonString("{\"users\":{\"u2\":{\"userId\":\"u2\"}}}");
        prefs.setUserId("u2");
        Lesson lesson = new Lesson();
        lesson.setFirebaseId("l1");
        prefs.markLessonCompleted(lesson);
        prefs.toggleSavedCourse("c3");
        shadowOf(Looper.getMainLooper()).idle();
        // Only c3 and l1 reach u2's document, so nothing u1 saved or viewed before clear() carries
        // over.
        assertEquals(Arrays.asList("c3"), doc("users/u2").get("savedCourseIds"));
        assertEquals(Arrays.asList("l1"), doc("users/u2").get("historyLessonIds"));

        prefs.clear();
        // With no user set after clear(), the toggle is still recorded in the preferences.
        prefs.toggleSavedCourse("c4");
        assertEquals(Arrays.asList("c4"), prefs.getSavedCourseIds());
    }

    private static java.util.Map<String, Object> doc(String path) {
        // Expects "collection/id"; a path without a slash throws ArrayIndexOutOfBoundsException.
        String[] parts = path.split("/");
        com.google.android.gms.tasks.Task<com.google.firebase.firestore.DocumentSnapshot> task =
                FirebaseFirestore.getInstance().collection(parts[0]).document(parts[1]).get();
        // Idles so the get task has finished before getResult is read.
        shadowOf(Looper.getMainLooper()).idle();
        return task.getResult().getData();
    }
}
