/*
 * Stores and loads courses, their sections and lessons, lesson details, likes and completions in a
 * Room database. Keyed reads acquire a pooled RoomSQLiteQuery and bind the one id parameter. They
 * then wrap the cursor-to-entity mapping in a Callable that CoroutinesRoom.execute runs for a
 * suspending caller, while getAllCourses maps rows on the calling thread. Writes also go through
 * CoroutinesRoom.execute and hand entities to insertion adapters built once in the constructor, so
 * each table's cached INSERT statement is reused across calls. All adapters and queries work
 * against the one database passed to the constructor.
 */
package app.course.download;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.course.database.CompletionEntity;
import app.course.database.CourseEntity;
import app.course.database.LessonDetailResponse;
import app.course.database.LessonEntity;
import app.course.database.LikeRecord;
import app.course.database.SectionEntity;

import com.bellevik.techcareergrowth.persistence.CourseDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every read closes its cursor and then calls release() on its query inside finally, so both happen
 * even when mapping a row throws. Every write sits between beginTransaction() and endTransaction().
 * setTransactionSuccessful() is reached only when the write body finished without throwing, while
 * endTransaction() runs on every path.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseDaoImpl implements CourseDao {
   public final RoomDatabase database;
   public final CourseInsertAdapter courseInsertAdapter;
   // These names are easy to mix up. courseLessonInsertAdapter writes LessonEntity rows into
   // course_lessons, the rows getLessonsBySection reads. lessonInsertAdapter below writes
   // LessonDetailResponse objects, the type getLessonByFirebaseId returns.
   public final LessonInsertAdapter courseLessonInsertAdapter;
    public final LikeInsertAdapter likeInsertAdapter;
    public final CompletionInsertAdapter completionInsertAdapter;
    public final LessonDetailInsertAdapter lessonInsertAdapter;
    public final SectionInsertAdapter sectionInsertAdapter;

   // The CourseDatabase is kept as a RoomDatabase, and every adapter is built against that same
   // instance, so reads, writes and the transactions around them all target one database.
   public CourseDaoImpl(CourseDatabase database) {
      this.database = database;
      this.courseInsertAdapter = new CourseInsertAdapter(database);
      this.sectionInsertAdapter = new SectionInsertAdapter(database);
      this.courseLessonInsertAdapter = new LessonInsertAdapter(database);
      this.likeInsertAdapter = new LikeInsertAdapter(database);
      this.completionInsertAdapter = new CompletionInsertAdapter(database);
      this.lessonInsertAdapter = new LessonDetailInsertAdapter(database);
      new AtomicBoolean(false);
      new AtomicBoolean(false);
   }

   @Override
   public final ArrayList<CourseEntity> getAllCourses() {
      // The second argument matches the number of ? placeholders in the SQL: 0 here, 1 in the other
      // queries. Keep the two in step when editing a query.
      RoomSQLiteQuery sql = RoomSQLiteQuery.acquire("SELECT * FROM courses ORDER BY num_learners DESC", 0);
      // Rows come back with the most learners first; for example, courses with 10, 250 and 40
      // learners are returned as 250, 40, 10, and courses with equal counts come in no fixed
      // order.
      RoomDatabase db = this.database;
      // Before the blocking query, Room checks that no suspending transaction is in progress and
      // throws if one is.
      db.assertNotSuspendingTransaction();
      // The false and null arguments mean the cursor is used as returned and no cancellation
      // signal is attached to this read.
      Cursor cursor = DBUtil.query(db, sql, false, null);

      ArrayList<CourseEntity> arrayList;
      try {
         // Indices are looked up by column name once, before the loop, so the mapping does not
         // depend on the table's physical column order; a missing column throws
         // IllegalArgumentException before any row is read.
         int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
         int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
         int bannerImageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_image_url");
         int slidesUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "slides_url");
         int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
         int totalDurationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total_duration_ms");
         int numLearnersIndex = CursorUtil.getColumnIndexOrThrow(cursor, "num_learners");
         int creatorNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_name");
         int creatorTaglineIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_tagline");
         int creatorPhotoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_photo_url");
         int creatorDescriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "creator_description");
         int courseCompletionTrackerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "course_completion_tracker_id");

         // cursor.getCount() presizes the list to the number of matched rows, for example capacity
         // 3 for three courses; an empty table gives an empty list, never null.
         arrayList = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            // Each text column is checked with isNull first, so a SQL NULL arrives in the entity
            // as a Java null.
            String entityId = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
            String entityName = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
            String entityBannerImageUrl = cursor.isNull(bannerImageUrlIndex) ? null : cursor.getString(bannerImageUrlIndex);
            String entitySlidesUrl = cursor.isNull(slidesUrlIndex) ? null : cursor.getString(slidesUrlIndex);
            String entityDescription = cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex);
            // The two numeric columns are read without an isNull check, so they always produce a
            // primitive value and never a null.
            long entityTotalDurationMs = cursor.getLong(totalDurationMsIndex);
            int entityNumLearners = cursor.getInt(numLearnersIndex);
            String entityCreatorName = cursor.isNull(creatorNameIndex) ? null : cursor.getString(creatorNameIndex);
            String entityCreatorTagline = cursor.isNull(creatorTaglineIndex) ? null : cursor.getString(creatorTaglineIndex);
            String entityCreatorPhotoUrl = cursor.isNull(creatorPhotoUrlIndex) ? null : cursor.getString(creatorPhotoUrlIndex);
            String entityCreatorDescription = cursor.isNull(creatorDescriptionIndex) ? null : cursor.getString(creatorDescriptionIndex);
            String entityCourseCompletionTrackerId = cursor.isNull(courseCompletionTrackerIdIndex) ? null : cursor.getString(courseCompletionTrackerIdIndex);

            // The arguments follow the column order, from id first to course_completion_tracker_id
            // last; CourseInsertAdapter binds the same twelve fields in the same order.
            arrayList.add(new CourseEntity(entityId, entityName, entityBannerImageUrl, entitySlidesUrl, entityDescription, entityTotalDurationMs, entityNumLearners, entityCreatorName, entityCreatorTagline, entityCreatorPhotoUrl, entityCreatorDescription, entityCourseCompletionTrackerId));
         }
         return arrayList;
      } finally {
         cursor.close();
         // release() returns the query object to RoomSQLiteQuery's shared pool for reuse by later
         // acquire() calls, so sql must not be touched after this line.
         sql.release();
      }
   }

    @Override
    public Object getSectionsByCourse(String courseId, Continuation<? super List<SectionEntity>> continuation) {
        // Sections come back by ascending position, so stored positions 2, 0, 1 are returned as 0,
        // 1, 2.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM course_sections WHERE courseId = ? ORDER BY position ASC", 1);
        // A null courseId binds SQL NULL, and courseId = NULL is never true in SQL, so that call
        // returns an empty list rather than the sections that have no course.
        if (courseId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, courseId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        // The query is fully bound before this Callable is built. call() only reads it when
        // CoroutinesRoom.execute runs the Callable.
        Callable<List<SectionEntity>> queryCallable = new Callable<List<SectionEntity>>() {
            @Override
            public List<SectionEntity> call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                // The captured query is released in this method's finally block, so the Callable
                // can run only once.
                RoomSQLiteQuery sql = query;
                // The cursor is opened here, on the thread where execute runs the Callable, not in
                // the body of getSectionsByCourse itself.
                Cursor cursor = DBUtil.query(db, sql, false, null);

                List<SectionEntity> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int foreignKeyIndex= CursorUtil.getColumnIndexOrThrow(cursor, "courseId");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");

                    list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String foreignKey = cursor.isNull(foreignKeyIndex) ? null : cursor.getString(foreignKeyIndex);
                        int position = cursor.getInt(positionIndex);

                        // SectionEntity takes position first, then id, name and courseId, which
                        // differs from the column order; keep this call in step if that
                        // constructor changes.
                        list.add(new SectionEntity(position, id, name, foreignKey));
                    }
                    return list;
                } finally {
                    cursor.close();
                    sql.release();
                }
            }
        };

        // Passing false runs the read outside a transaction. The returned Object is either the
        // finished list or the coroutine suspension marker, and in the second case the list is
        // delivered through the continuation.
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Object getLessonsBySection(String courseSectionId, Continuation<? super List<LessonEntity>> continuation) {
        // This follows the same pattern as getSectionsByCourse, keyed by courseSectionId and
        // ordered by position; a null id again binds NULL and matches no rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM course_lessons WHERE courseSectionId = ? ORDER BY position ASC", 1);
        if (courseSectionId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, courseSectionId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<LessonEntity>> queryCallable = new Callable<List<LessonEntity>>() {
            @Override
            public List<LessonEntity> call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                RoomSQLiteQuery sql = query;
                Cursor cursor = DBUtil.query(db, sql, false, null);

                List<LessonEntity> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int foreignKeyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "courseSectionId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int lessonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lessonId");
                    int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");

                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String foreignKey = cursor.isNull(foreignKeyIndex) ? null : cursor.getString(foreignKeyIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String lessonId = cursor.isNull(lessonIdIndex) ? null : cursor.getString(lessonIdIndex);
                        int position = cursor.getInt(positionIndex);

                        // The argument order is id, courseSectionId, name, lessonId, position,
                        // which matches LessonInsertAdapter's bind indices 1 to 5.
                        list.add(new LessonEntity(id, foreignKey, name, lessonId, position));
                    }
                    return list;
                } finally {
                    cursor.close();
                    sql.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Object getLessonByFirebaseId(String firebaseId, Continuation<? super LessonDetailResponse> continuation) {
        // There is no ORDER BY, so when more than one row shares a firebaseId, SQLite decides
        // which one comes first.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM lessons WHERE firebaseId = ?", 1);
        if (firebaseId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, firebaseId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<LessonDetailResponse> queryCallable = new Callable<LessonDetailResponse>() {
            @Override
            public LessonDetailResponse call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                // From here call() owns the query, and it releases the query in finally whether or
                // not a row was found.
                RoomSQLiteQuery sql = query;
                Cursor cursor = DBUtil.query(db, sql, false, null);

                LessonDetailResponse result;
                try {
                    int firebaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "firebaseId");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int videoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoUrl");
                    int videoDurationMsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "videoDurationMs");
                    int summaryMarkdownIndex = CursorUtil.getColumnIndexOrThrow(cursor, "summaryMarkdown");
                    int thumbnailUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "thumbnailUrl");
                    int captionsUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "captionsUrl");

                    result = null;
                    // Only the first row is mapped. With no match, result stays null, so the
                    // caller gets null rather than an exception.
                    if (cursor.moveToFirst()) {
                        String firebaseId = cursor.isNull(firebaseIdIndex) ? null : cursor.getString(firebaseIdIndex);
                        String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                        String videoUrl = cursor.isNull(videoUrlIndex) ? null : cursor.getString(videoUrlIndex);
                        long videoDurationMs = cursor.getLong(videoDurationMsIndex);
                        String summaryMarkdown = cursor.isNull(summaryMarkdownIndex) ? null : cursor.getString(summaryMarkdownIndex);
                        String thumbnailUrl = cursor.isNull(thumbnailUrlIndex) ? null : cursor.getString(thumbnailUrlIndex);
                        String captionsUrl = cursor.isNull(captionsUrlIndex) ? null : cursor.getString(captionsUrlIndex);

                        // The LessonDetailResponse arguments follow the lessons table's column
                        // order, from firebaseId to captionsUrl.
                        result = new LessonDetailResponse(firebaseId, name, videoUrl, videoDurationMs, summaryMarkdown, thumbnailUrl, captionsUrl);
                    }
                    return result;
                } finally {
                    cursor.close();
                    sql.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Object getLikesByLesson(String lessonId, Continuation<? super List<LikeRecord>> continuation) {
        // Unlike sections and lessons, likes are not sorted, so the list order follows whatever
        // SQLite returns; one lesson can produce many rows.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM likes WHERE lessonId = ?", 1);
        if (lessonId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, lessonId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<LikeRecord>> queryCallable = new Callable<List<LikeRecord>>() {
            @Override
            public List<LikeRecord> call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                RoomSQLiteQuery sql = query;
                Cursor cursor = DBUtil.query(db, sql, false, null);

                List<LikeRecord> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "userId");
                    int lessonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "lessonId");

                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                        String lessonId = cursor.isNull(lessonIdIndex) ? null : cursor.getString(lessonIdIndex);

                        // The LikeRecord arguments run id, userId, lessonId, the same order in
                        // which LikeInsertAdapter binds them.
                        list.add(new LikeRecord(id, userId, lessonId));
                    }
                    return list;
                } finally {
                    cursor.close();
                    sql.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Object getCompletionsByCourse(String courseId, Continuation<? super List<CompletionEntity>> continuation) {
        // Reads the completion table by courseId without sorting; a null courseId matches no rows
        // and gives an empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM completion WHERE courseId = ?", 1);
        if (courseId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, courseId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<CompletionEntity>> queryCallable = new Callable<List<CompletionEntity>>() {
            @Override
            public List<CompletionEntity> call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                RoomSQLiteQuery sql = query;
                Cursor cursor = DBUtil.query(db, sql, false, null);

                List<CompletionEntity> list;
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                    int courseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "courseId");
                    int completedCourseLessonIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "completedCourseLessonId");

                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id = cursor.isNull(idIndex) ? null : cursor.getString(idIndex);
                        String courseId = cursor.isNull(courseIdIndex) ? null : cursor.getString(courseIdIndex);
                        String completedCourseLessonId = cursor.isNull(completedCourseLessonIdIndex) ? null : cursor.getString(completedCourseLessonIdIndex);

                        // CompletionEntity is built from id, courseId and completedCourseLessonId,
                        // in column order.
                        list.add(new CompletionEntity(id, courseId, completedCourseLessonId));
                    }
                    return list;
                } finally {
                    cursor.close();
                    sql.release();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, false, cancellationSignal, queryCallable, continuation);
    }

    @Override
    public Object insertCourse(CourseEntity course, Continuation<? super Unit> continuation) {
        // A single entity is inserted through the adapter's statement directly rather than through
        // insert(), which the list inserts use.
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                db.beginTransaction();
                try {
                    CourseInsertAdapter adapter = CourseDaoImpl.this.courseInsertAdapter;
                    // Acquire the cached statement, bind and run it, then release it.
                    SupportSQLiteStatement statement = adapter.acquire();
                    try {
                        adapter.bind(statement, course);
                        // executeInsert returns the new row id, which is ignored here. Under the
                        // adapter's INSERT OR REPLACE, a course that clashes with an existing
                        // unique key replaces that row rather than failing.
                        statement.executeInsert();
                    } finally {
                        // The adapter's lock is cleared only when the statement is its cached one.
                        // Any other statement returned by acquire() leaves the lock alone.
                        adapter.release(statement);
                    }
                    // This is skipped if binding or executeInsert() threw, so endTransaction()
                    // then runs without setTransactionSuccessful() having been called.
                    db.setTransactionSuccessful();
                    // Unit.INSTANCE is the Kotlin no-result value, and it is what the suspending
                    // caller receives on success.
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        // Writes run in a transaction with no CancellationSignal, while reads run outside one with
        // a signal.
        return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
    }

    @Override
    public Object insertSections(List<SectionEntity> sections, Continuation<? super Unit> continuation) {
        // sectionInsertAdapter's SQL is INSERT OR REPLACE into course_sections, so inserting
        // sections that are already stored overwrites the matching rows instead of failing.
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                db.beginTransaction();
                try {
                    // The whole list is handled inside one transaction. If insert() throws partway,
                    // setTransactionSuccessful() is never reached for any of the rows.
                    CourseDaoImpl.this.sectionInsertAdapter.insert(sections);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
    }

    @Override
    public Object insertLessons(List<LessonEntity> lessons, Continuation<? super Unit> continuation) {
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                db.beginTransaction();
                try {
                    // Rows are written in list order. Under INSERT OR REPLACE, two lessons that
                    // share an id are both executed and the later one wins, so names Intro then
                    // Basics for the same id leave Basics stored. An empty list writes nothing but
                    // is still marked successful.
                    CourseDaoImpl.this.courseLessonInsertAdapter.insert(lessons);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
    }

    @Override
    public Object insertLesson(LessonDetailResponse lesson, Continuation<? super Unit> continuation) {
        // This is the same acquire, bind, execute and release sequence as insertCourse, with the
        // LessonDetailResponse adapter doing the binding.
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                db.beginTransaction();
                try {
                    LessonDetailInsertAdapter adapter = CourseDaoImpl.this.lessonInsertAdapter;
                    // Acquire the cached statement, bind and run it, then release it.
                    SupportSQLiteStatement statement = adapter.acquire();
                    try {
                        adapter.bind(statement, lesson);
                        statement.executeInsert();
                    } finally {
                        // This matches insertCourse: the lock is cleared only for the cached
                        // statement, even when bind or executeInsert() throws.
                        adapter.release(statement);
                    }
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
    }

    @Override
    public Object insertLikes(List<LikeRecord> likes, Continuation<? super Unit> continuation) {
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                db.beginTransaction();
                try {
                    // Likes are written one by one through the cached likes statement, and a like
                    // whose unique key matches an existing row replaces it under INSERT OR
                    // REPLACE.
                    CourseDaoImpl.this.likeInsertAdapter.insert(likes);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
    }

    @Override
    public Object insertCompletions(List<CompletionEntity> completions, Continuation<? super Unit> continuation) {
        // This has the same structure as insertLikes, with completionInsertAdapter binding each
        // CompletionEntity in list order.
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                RoomDatabase db = CourseDaoImpl.this.database;
                db.beginTransaction();
                try {
                    CourseDaoImpl.this.completionInsertAdapter.insert(completions);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, insertCallable, continuation);
    }
}
