/*
 * Exercises LessonStore's static course and lesson caches against a Firestore instance that is
 * filled from JSON strings and can be made to fail one collection. Because the store keeps its
 * lists, maps and listener sets in static fields, setUp empties every one of them and resets the
 * shared preferences to user u1 before each test, and one test calls it again partway through.
 * Loads finish asynchronously, so each test idles the main looper after starting one and only then
 * asserts on the recorded callbacks and filtered lists.
 */
package app.learning;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import app.content.OnSuccessAdapter;
import app.course.download.UserPrefs;
import app.home2.HomeFeed;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.Lesson;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.Source;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LessonStoreTest {

    /**
     * Three public courses share one section with lessons a and b, and the isInternal query keeps
     * c4 out. Only t3 belongs to user u1, so c3 is u1's one course with progress; t1 is a finished
     * course of user u2.
     */
    static final String COURSES = "{\"courses\":{"
            + "\"c1\":{\"id\":\"c1\",\"numLearners\":5,\"createdAt\":1,\"isInternal\":false,"
            + "\"sections\":[{\"name\":\"s\",\"courseLessonIds\":[\"a\",\"b\"]}]},"
            + "\"c2\":{\"id\":\"c2\",\"numLearners\":9,\"createdAt\":2,\"isInternal\":false,"
            + "\"sections\":[{\"name\":\"s\",\"courseLessonIds\":[\"a\",\"b\"]}]},"
            + "\"c3\":{\"id\":\"c3\",\"numLearners\":7,\"createdAt\":3,\"isInternal\":false,"
            + "\"sections\":[{\"name\":\"s\",\"courseLessonIds\":[\"a\",\"b\"]}]},"
            + "\"c4\":{\"id\":\"c4\",\"numLearners\":1,\"createdAt\":4,\"isInternal\":true}},"
            + "\"course_completion\":{"
            + "\"t3\":{\"id\":\"t3\",\"courseId\":\"c3\",\"userId\":\"u1\",\"completedCourseLessonIds\":[\"a\"]},"
            + "\"t1\":{\"id\":\"t1\",\"courseId\":\"c1\",\"userId\":\"u2\",\"completedCourseLessonIds\":[\"a\",\"b\"]}}}";

    /**
     * The assertions below show that l4, an article, and l5, marked internal, appear in none of
     * the filtered lists.
     */
    static final String LESSONS = "{\"lessons\":{"
            + "\"l1\":{\"firebaseId\":\"l1\",\"type\":\"video\",\"createdAt\":100,\"numViews\":100,"
            + "\"likingUserIds\":[\"x\"],\"tags\":[\"system design\",\"api\"]},"
            + "\"l2\":{\"firebaseId\":\"l2\",\"type\":\"q&a\",\"createdAt\":300,\"numViews\":50,\"tags\":[\"career\"]},"
            + "\"l3\":{\"firebaseId\":\"l3\",\"type\":\"video\",\"createdAt\":200,\"numViews\":10,"
            + "\"likingUserIds\":[\"x\",\"y\",\"z\"]},"
            + "\"l4\":{\"firebaseId\":\"l4\",\"type\":\"article\",\"createdAt\":400},"
            + "\"l5\":{\"firebaseId\":\"l5\",\"type\":\"video\",\"createdAt\":500,\"isInternal\":true}}}";

    private UserPrefs prefs;
    /**
     * Holds listener callbacks in order, so a test checks both which ones fired and how many
     * times.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        // Drops all loaded data and failures, so a collection with no JSON loaded answers with no
        // documents.
        FirebaseFirestore.clearAll();
        prefs = LessonStore.preferencesManager;
        prefs.prefs.edit().clear().commit();
        prefs.setUserId("u1");
        LessonStore.courses = null;
        LessonStore.coursesById.clear();
        LessonStore.courseListeners.clear();
        LessonStore.allLessons = null;
        LessonStore.lessonCache.clear();
        LessonStore.lessonsById.clear();
        LessonStore.lessonsRequested = false;
        LessonStore.sortedLessons = LessonStore.featuredLessons = LessonStore.popularLessons = null;
    }

    /**
     * Registers a listener that records each outcome, runs the course query (public courses,
     * newest first, from the server) and passes the result to CoursesLoadHandler. Idling the
     * looper lets that work finish before the caller asserts.
     */
    private void loadCourses() {
        LessonStore.addCoursesListener(new LessonStore.CoursesListener() {
            @Override public void onCoursesLoaded() { calls.add("loaded"); }
            @Override public void onCoursesUnavailable() { calls.add("unavailable"); }
        });
        LessonStore.coursesCollection.orderBy("createdAt", Query.Direction.DESCENDING)
                .whereEqualTo("isInternal", false).get(Source.SERVER)
                .addOnSuccessListener(new OnSuccessAdapter(CoursesLoadHandler.INSTANCE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Turns courses into ids and lessons into Firestore ids, so a list's order can be compared
     * with plain strings; any other element type fails the Lesson cast.
     */
    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            ids.add(item instanceof Course ? ((Course) item).getId() : ((Lesson) item).getFirebaseId());
        }
        return ids;
    }

    @Test
    public void coursesLoadWithTheUsersCompletionAndSortByStatus() {
        FirebaseFirestore.loadJsonString(COURSES);
        loadCourses();

        assertEquals(Arrays.asList("loaded"), calls);
        // POPULAR orders by learners, c2 with 9 before c1 with 5; c3, with 7, appears under
        // IN_PROGRESS instead.
        assertEquals(Arrays.asList("c2", "c1"), ids(LessonStore.getCoursesByStatus(Course.CourseFilter.POPULAR)));
        assertEquals(Arrays.asList("c3"), ids(LessonStore.getCoursesByStatus(Course.CourseFilter.IN_PROGRESS)));
        // t1 completes c1, but for u2, so u1 has nothing completed.
        assertEquals(Arrays.asList(), ids(LessonStore.getCoursesByStatus(Course.CourseFilter.COMPLETED)));

        // SAVED follows the saved-id order, c3 before c1; ids saved after the load still count, so
        // the filter reads them when called.
        prefs.setSavedCourseIds(Arrays.asList("c3", "c1"));
        assertEquals(Arrays.asList("c3", "c1"), ids(LessonStore.getCoursesByStatus(Course.CourseFilter.SAVED)));
    }

    @Test
    public void aFailedCompletionQueryStillCountsAndNoCoursesTellNobody() {
        FirebaseFirestore.loadJsonString(COURSES);
        FirebaseFirestore.setFailure("course_completion",
                new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE));
        loadCourses();
        // A failed completion query still ends in onCoursesLoaded, and the courses simply have no
        // progress.
        assertEquals(Arrays.asList("loaded"), calls);
        assertEquals(3, LessonStore.courses.size());
        assertEquals(Arrays.asList(), ids(LessonStore.getCoursesByStatus(Course.CourseFilter.IN_PROGRESS)));

        // setUp also clears the loaded JSON, so this second load finds no courses.
        setUp();
        calls.clear();
        loadCourses();
        // With no documents the list stays null and neither callback fires.
        assertNull(LessonStore.courses);
        assertEquals(Arrays.asList(), calls);
    }

    @Test
    public void lessonsLoadOnceAndEachFilterGivesItsList() {
        FirebaseFirestore.loadJsonString(LESSONS);
        prefs.setCompletedLessonIds(new java.util.HashSet<>(Arrays.asList("l3")));
        prefs.setFollowedLessonTags(Arrays.asList("api"));
        // Before any load the filter gives an empty list, not null.
        assertEquals(Arrays.asList(), LessonStore.getLessonsForFilter(HomeFeed.Filter.NEWEST));
        LessonStore.loadLessons(() -> calls.add("ready"), false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Arrays.asList("ready"), calls);
        // NEWEST sorts by createdAt descending: 300, 200, 100. MOST_VIEWED sorts by views: 100,
        // 50, 10. MOST_LIKED sorts by number of liking users: three, one, none.
        assertEquals(Arrays.asList("l2", "l3", "l1"), ids(LessonStore.getLessonsForFilter(HomeFeed.Filter.NEWEST)));
        assertEquals(Arrays.asList("l1", "l2", "l3"), ids(LessonStore.getLessonsForFilter(HomeFeed.Filter.MOST_VIEWED)));
        assertEquals(Arrays.asList("l3", "l1", "l2"), ids(LessonStore.getLessonsForFilter(HomeFeed.Filter.MOST_LIKED)));
        // FOR_YOU keeps lessons with a followed tag; only l1 is tagged api.
        assertEquals(Arrays.asList("l1"), ids(LessonStore.getLessonsForFilter(HomeFeed.Filter.FOR_YOU)));
        Lesson l1 = LessonStore.getLesson("l1");
        // The stored order was system design then api, so tags come back alphabetical.
        assertEquals(Arrays.asList("api", "system design"), l1.getTags());
        // Completion comes from the saved completed ids, not the lesson document.
        assertTrue(LessonStore.getLesson("l3").isCompleted());
        // An unknown id yields a lesson carrying that id instead of null.
        assertEquals("unknown", LessonStore.getLesson("unknown").getFirebaseId());

        // Lessons are already loaded, so this callback runs at once, without idling.
        LessonStore.loadLessons(() -> calls.add("cached"), false);
        assertEquals(Arrays.asList("ready", "cached"), calls);
    }

    @Test
    public void homeFeedQueriesFillTheirListsAndAFailedOneLeavesItsListEmpty() {
        FirebaseFirestore.loadJsonString(LESSONS);
        FirebaseFirestore.loadJsonString("{\"home_banners\":{"
                + "\"b2\":{\"type\":\"open_url\",\"position\":2},\"b1\":{\"type\":\"view_lesson\",\"position\":1},"
                + "\"b3\":{\"type\":\"unknown\",\"position\":3}}}");
        LessonStore.LessonsListener listener = new LessonStore.LessonsListener() {
            @Override public void onAllLoaded() { calls.add("all"); }
            @Override public void onLessonsUpdated() { calls.add("banners"); }
        };
        new SessionQueryRunnable(listener).run();
        shadowOf(Looper.getMainLooper()).idle();
        // b3's unknown type is dropped, leaving b1 and b2.
        assertEquals(2, LessonStore.banners.size());
        assertTrue(calls.contains("banners"));
        // Everything from the first all onward is just all, so onAllLoaded fires once, after every
        // banners call.
        assertEquals(Arrays.asList("all"), calls.subList(calls.indexOf("all"), calls.size()));
        assertEquals(3, LessonStore.sortedLessons.size());

        calls.clear();
        // Clearing the lists first shows that the failed run below sets them itself.
        LessonStore.sortedLessons = LessonStore.featuredLessons = LessonStore.popularLessons = null;
        FirebaseFirestore.setFailure("lessons",
                new FirebaseFirestoreException("offline", FirebaseFirestoreException.Code.UNAVAILABLE));
        new SessionQueryRunnable(listener).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(calls.contains("all"));
        // Calling size() on each list shows that the failed query leaves all three empty but not
        // null.
        assertEquals(0, LessonStore.sortedLessons.size() + LessonStore.featuredLessons.size()
                + LessonStore.popularLessons.size());
    }
}
