/*
 * Holds the app's lesson, course, playlist and event state in static fields and reads that state
 * from Firestore collections. Loading is asynchronous: fetches started here or in the handler
 * classes fill the static lists and maps on success and then notify registered listeners. Until
 * data has arrived, accessors return empty, null or placeholder values. Parsing and filtering read
 * preferencesManager, so it must be assigned before lessons or courses load, or an
 * UninitializedPropertyAccessException is thrown.
 */
package app.learning;

import app.content.OnSuccessAdapter;

import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.firestore.Source;

import com.google.firebase.firestore.ListenerRegistration;

import kotlin.collections.SetsKt;

import app.sorting.MostLikedOrder;
import app.sorting.MostViewedOrder;
import app.sorting.MostDiscussedOrder;
import app.sorting.Sorts;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import kotlin.NoWhenBranchMatchedException;

import kotlin.comparisons.ComparisonsKt;
import app.course.download.UserPrefs;
import app.firestore.FirestoreProvider;
import app.home2.HomeFeed;

import com.google.android.gms.tasks.Task;
import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.Lesson;
import com.bellevik.techcareergrowth.models.LessonTag;
import com.bellevik.techcareergrowth.models.Playlist;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class LessonStore {

    public static final LessonStore INSTANCE = new LessonStore();
    /**
     * Only lessons whose type is in this set survive parsing; others are dropped.
     */
    public static final Set<String> lessonTypes = SetsKt.setOf(new String[]{"video", "q&a"});
    public static final Set<String> actionTypes = SetsKt.setOf(new String[]{"view_lessons", "view_lesson",
            "view_question", "view_playlist", "open_url"});
    
    public static final CollectionReference coursesCollection =
            FirestoreProvider.getFirestore().collection("courses");
    public static final CollectionReference courseCompletionCollection =
            FirestoreProvider.getFirestore().collection("course_completion");

    /**
     * Filled by CourseListHandler and searched by findCourse; it is separate from courses below.
     */
    public static List<Course> courseList = new ArrayList();
    /**
     * Published by the last counted course completion reply and null until then;
     * getCoursesByStatus and addCoursesListener treat null as not loaded.
     */
    public static List<Course> courses;

    /**
     * Notified when courses are published; because this is a set, adding the same listener twice
     * registers it once.
     */
    public static final LinkedHashSet courseListeners = new LinkedHashSet();
    /**
     * Maps course id to course and is filled as the course completion queries start; getCourse and
     * the saved-course lookup read it.
     */
    public static final LinkedHashMap coursesById = new LinkedHashMap();

    public static final CollectionReference homeBannersCollection =
            FirestoreProvider.getFirestore().collection("home_banners");
    public static final CollectionReference lessonsCollection =
            FirestoreProvider.getFirestore().collection("lessons");
    public static final CollectionReference eventsCollection =
            FirestoreProvider.getFirestore().collection("events");
    public static final CollectionReference playlistsCollection =
            FirestoreProvider.getFirestore().collection("playlists");

    /**
     * Keyed by home filter; holds the list last computed for that filter.
     */
    public static final LinkedHashMap lessonCache = new LinkedHashMap();
    /**
     * Maps firebase id to lesson, rebuilt after each full lesson fetch; getLesson reads it.
     */
    public static final LinkedHashMap lessonsById = new LinkedHashMap();
    public static final LinkedHashMap tagsByText = new LinkedHashMap();

    /**
     * Must be assigned before any load, because every read of it throws while it is still null.
     */
    public static UserPrefs preferencesManager;

    public static List<Lesson> allLessons;
    public static List<Lesson> popularLessons;
    public static List<Lesson> featuredLessons;
    /**
     * Set by the job-seeking split; it is one of the three lists notifyIfLoaded waits for.
     */
    public static List<Lesson> sortedLessons;
    public static List<TaroEvent> events;
    public static ListenerRegistration eventsRegistration;
    public static ListenerRegistration eventBanners;
    /**
     * The main screen's listener on the user's playlists, removed before the screen attaches a new one.
     */
    public static ListenerRegistration playlistsRegistration;
    /**
     * Set on the first fetch so that getLessonsForFilter starts the server read only once.
     */
    public static boolean lessonsRequested;

    public static ArrayList banners;
    public static ArrayList playlists;
    public static RefreshListener refreshListener;

    /**
     * A copy-on-write set, so the snapshot handler can remove each listener while iterating
     * without a concurrent modification error.
     */
    public static final CopyOnWriteArraySet<LessonsReadyListener> lessonsListeners = new CopyOnWriteArraySet<>();
    public static final LinkedHashSet playlistListeners = new LinkedHashSet();

    public interface LessonsReadyListener {
        void onLessonsReady();
    }

    public interface CoursesListener {
        void onCoursesLoaded();
        void onCoursesUnavailable();
    }

    public interface PlaylistListener {
        void onPlaylistUpdated(Playlist playlist);
        void onPlaylistsLoaded(List<Playlist> playlists);
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface LessonsListener {
        void onAllLoaded();
        void onLessonsUpdated();
    }

    public interface CourseCallback {
        void onCoursesReady();
    }

    // Turns lesson documents into lessons, skipping unsupported types and internal lessons for non-employees
    public static final ArrayList parseLessons(QuerySnapshot documents) {
        ArrayList lessons = new ArrayList();
        Iterator it = documents.iterator();
        while (it.hasNext()) {
            QueryDocumentSnapshot document = (QueryDocumentSnapshot) it.next();
            Object parsed = document.toObject(Lesson.class);
            Intrinsics.checkNotNullExpressionValue(parsed, "document.toObject(Lesson::class.java)");
            Lesson lesson = (Lesson) parsed;
            // Lessons of another type are skipped before any preference lookup.
            if (!LessonStore.lessonTypes.contains(lesson.getType()))
                continue;
            if (lesson.isInternal) {
                UserPrefs prefs = LessonStore.preferencesManager;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                    throw null;
                }
                if (!prefs.isEmployee()) continue;
            }
            UserPrefs prefs = LessonStore.preferencesManager;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                throw null;
            }
            // Completion and watch progress come from local preferences, not from the document.
            lesson.setCompleted(prefs.isLessonCompleted(lesson));
            Iterable tags = lesson.getTags();
            // Tags are ordered shortest first; tags of equal length keep their stored order
            // because the sort is stable.
            lesson.setTags(CollectionsKt.sortedWith(tags, new TagLengthComparator()));
            UserPrefs progressPrefs = LessonStore.preferencesManager;
            if (progressPrefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                throw null;
            }
            lesson.setWatchProgressMs(progressPrefs.getWatchProgressMs(lesson.getFirebaseId()));
            lessons.add(lesson);
        }
        return lessons;
    }

    /**
     * A listener added after courses are published is called at once, so it does not miss the
     * single publish.
     */
    public static final void addCoursesListener(CoursesListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        LessonStore.courseListeners.add(listener);
        if (LessonStore.courses != null)
            listener.onCoursesLoaded();
    }

    /**
     * Calls onAllLoaded only when sortedLessons, featuredLessons and popularLessons are all
     * non-null; otherwise nothing happens, and the caller has to ask again later.
     */
    public static final void notifyIfLoaded(LessonsListener listener) {
        if (LessonStore.sortedLessons != null && LessonStore.featuredLessons != null
                && LessonStore.popularLessons != null) {
            listener.onAllLoaded();
        }
    }

    public static final List getLessonsForFilter(HomeFeed.Filter filter) {
        // The first call starts one server fetch, whose results reach allLessons through
        // LessonsSnapshotHandler.
        if (!LessonStore.lessonsRequested) {
            LessonStore.lessonsRequested = true;
            Task task = LessonStore.lessonsCollection.get(Source.SERVER);
            task.addOnSuccessListener(
                new OnSuccessAdapter(LessonsSnapshotHandler.INSTANCE));
        }

        // Until that fetch completes, callers get an empty list, and that list is not cached.
        if (LessonStore.allLessons == null) {
            return EmptyList.INSTANCE;
        }

        // NEWEST is always recomputed; other filters reuse their cached list.
        if (LessonStore.lessonCache.containsKey(filter) && filter != HomeFeed.Filter.NEWEST) {
            Object cached = LessonStore.lessonCache.get(filter);
            Intrinsics.checkNotNull(cached);
            return (List) cached;
        }

        ArrayList filtered = new ArrayList();
        Iterable all = LessonStore.allLessons;
        Intrinsics.checkNotNull(all);
        Iterator it = all.iterator();
        while (it.hasNext()) {
            Lesson lesson = (Lesson) it.next();
            // Internal lessons are dropped for non-employees here as well, using the current
            // employee flag.
            if (lesson.isInternal) {
                UserPrefs prefs = LessonStore.preferencesManager;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                    throw null;
                }
                if (!prefs.isEmployee()) continue;
            }
            filtered.add(lesson);
        }

        Comparator defaultSorter = Sorts.DEFAULT;
        Comparator sorter;
        // The order depends on the filter's position in its enum. Positions 0 to 2 use the default
        // order, 3 most viewed, 4 most liked and 5 most discussed; any later position throws
        // NoWhenBranchMatchedException.
        switch (filter.ordinal()) {
            case 0:
            case 1:
            case 2:
                sorter = defaultSorter;
                break;
            case 3:
                sorter = MostViewedOrder.INSTANCE;
                break;
            case 4:
                sorter = MostLikedOrder.INSTANCE;
                break;
            case 5:
                sorter = MostDiscussedOrder.INSTANCE;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }

        List result;
        // FOR_YOU keeps only lessons with a followed tag, in default order, and then shuffles them
        // in blocks of 20.
        if (filter == HomeFeed.Filter.FOR_YOU) {
            UserPrefs prefs = LessonStore.preferencesManager;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                throw null;
            }
            Set followedTags = CollectionsKt.toSet(prefs.getFollowedLessonTags());
            Iterable sortedFiltered = CollectionsKt.sortedWith(
                filtered, defaultSorter);

            // Filter by followed tags
            ArrayList withTags = new ArrayList();
            Iterator sortedIterator = sortedFiltered.iterator();
            while (sortedIterator.hasNext()) {
                Object item = sortedIterator.next();
                if (((Lesson) item).hasFollowedTag(followedTags)) {
                    withTags.add(item);
                }
            }

            // Shuffle in chunks of 20
            ArrayList chunkResult = new ArrayList();
            // Example: 45 tagged lessons form the blocks 0-19 and 20-39, plus a final block of 5
            // handled after the loop. Each block is shuffled within itself, so a lesson never
            // leaves its block of 20.
            ArrayList chunk = new ArrayList();
            Iterator taggedIterator = withTags.iterator();
            while (taggedIterator.hasNext()) {
                Object item = taggedIterator.next();
                chunk.add(item);
                if (chunk.size() >= 20) {
                    Collections.shuffle(chunk);
                    chunkResult.addAll(chunk);
                    chunk.clear();
                }
            }
            if (!chunk.isEmpty()) {
                Collections.shuffle(chunk);
                chunkResult.addAll(chunk);
            }

            result = chunkResult;
        } else {
            // sortedWith returns a new list and leaves filtered untouched.
            result = CollectionsKt.sortedWith(filtered, sorter);
        }

        LessonStore.lessonCache.put(filter, result);
        return result;
    }

    /**
     * Throws NullPointerException when the id is not in coursesById, for example before courses
     * load.
     */
    public static final Course getCourse(String courseId) {
        Intrinsics.checkNotNullParameter(courseId, "courseId");
        Object course = LessonStore.coursesById.get(courseId);
        Intrinsics.checkNotNull(course);
        return (Course) course;
    }

    /**
     * Searches courseList linearly for the first course with this id; throws NullPointerException
     * if none matches.
     */
    public static final Course findCourse(String courseId) {
        Object found = null;
        Iterator it = LessonStore.courseList.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            if (Intrinsics.areEqual(((Course) item).getId(), courseId)) {
                found = item;
                break;
            }
        }
        Intrinsics.checkNotNull(found);
        return (Course) found;
    }

    /**
     * Re-reads the completed flag for every loaded lesson from the given preferences; does nothing
     * before lessons load.
     */
    public static final void updateCompletion(UserPrefs preferencesManager) {
        Intrinsics.checkNotNullParameter(preferencesManager, "preferencesManager");
        List all = LessonStore.allLessons;
        if (all != null) {
            Iterator it = all.iterator();
            while (it.hasNext()) {
                Lesson lesson = (Lesson) it.next();
                lesson.setCompleted(preferencesManager.isLessonCompleted(lesson));
            }
        }
    }

    public static final List getCoursesByStatus(Course.CourseFilter progressStatus) {
        Intrinsics.checkNotNullParameter(progressStatus, "progressStatus");

        // POPULAR means fresh courses ordered by learner count, largest first, because the
        // comparator compares the second course to the first.
        if (progressStatus == Course.CourseFilter.POPULAR) {
            List currentCourses = LessonStore.courses;
            Iterable freshCourses = null;
            if (currentCourses != null) {
                Iterable all = currentCourses;
                ArrayList fresh = new ArrayList();
                Iterator it = all.iterator();
                while (it.hasNext()) {
                    Object item = it.next();
                    if (((Course) item).getCourseFilterType()
                            == Course.CourseFilter.FRESH) {
                        fresh.add(item);
                    }
                }
                freshCourses = fresh;
            }
            if (freshCourses != null) {
                return CollectionsKt.sortedWith(
                    freshCourses,
                    new Comparator() {
                        @Override
                        public final int compare(Object o1, Object o2) {
                            return ComparisonsKt.compareValues(
                                ((Course) o2).getNumLearners(),
                                ((Course) o1).getNumLearners());
                        }
                    });
            }
            // Returns null, not an empty list, when courses are not yet published.
            return null;
        }

        // Saved course ids are mapped through getCourse in their stored order; an id missing from
        // coursesById throws.
        if (progressStatus == Course.CourseFilter.SAVED) {
            ArrayList saved = new ArrayList();
            UserPrefs prefs = LessonStore.preferencesManager;
            if (prefs == null) {
                Intrinsics.throwUninitializedPropertyAccessException("preferencesManager");
                throw null;
            }
            Iterator it = prefs.getSavedCourseIds().iterator();
            while (it.hasNext()) {
                String id = (String) it.next();
                saved.add(getCourse(id));
            }
            return saved;
        }

        // Any other status returns the published courses whose filter type equals it, or null
        // before courses are published.
        List all = LessonStore.courses;
        if (all != null) {
            Iterable allCourses = all;
            ArrayList filtered = new ArrayList();
            Iterator it = allCourses.iterator();
            while (it.hasNext()) {
                Object item = it.next();
                if (((Course) item).getCourseFilterType() == progressStatus) {
                    filtered.add(item);
                }
            }
            return filtered;
        }
        return null;
    }

    /**
     * An unknown id yields a new lesson carrying only that id. It is not added to lessonsById, so
     * each call builds a fresh one.
     */
    public static final Lesson getLesson(String firebaseId) {
        Intrinsics.checkNotNullParameter(firebaseId, "firebaseId");
        Object lesson = LessonStore.lessonsById.get(firebaseId);
        if (lesson == null) {
            Lesson placeholder = new Lesson();
            placeholder.setFirebaseId(firebaseId);
            lesson = placeholder;
        }
        return (Lesson) lesson;
    }

    /**
     * An unknown tag text yields a new, empty tag that is not stored.
     */
    public static final LessonTag getTag(String tagText) {
        Intrinsics.checkNotNullParameter(tagText, "tagText");
        Object tag = LessonStore.tagsByText.get(tagText);
        if (tag == null) {
            tag = new LessonTag();
        }
        return (LessonTag) tag;
    }

    /**
     * Calls back at once when lessons are loaded and no refresh is forced. Otherwise it starts a
     * server fetch and registers the listener, which the snapshot handler calls once and then
     * removes; each such call starts its own fetch.
     */
    public static final void loadLessons(LessonsReadyListener listener, boolean forceRefresh) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        if (LessonStore.allLessons != null && !forceRefresh) {
            listener.onLessonsReady();
        } else {
            LessonStore.lessonsRequested = true;
            Task task = LessonStore.lessonsCollection.get(Source.SERVER);
            task.addOnSuccessListener(
                new OnSuccessAdapter(LessonsSnapshotHandler.INSTANCE));
            LessonStore.lessonsListeners.add(listener);
        }
    }
}
