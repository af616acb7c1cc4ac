package app.course.download;

import D0.B_2;
import D0.D_2;
import D0.j;
import F0.b_2;
import F0.c_2;
import H0.h_2;

import android.database.Cursor;
import android.os.CancellationSignal;

import app.course.entity.CompletionEntity;
import app.course.entity.CourseEntity;
import app.course.entity.LessonDetailResponse;
import app.course.entity.LessonEntity;
import app.course.entity.LikeRecord;
import app.course.entity.SectionEntity;

import com.bellevik.techcareergrowth.persistence.CourseDatabase;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Every read closes its cursor and then calls o() on its query inside finally, so both happen even
 * when mapping a row throws. Every write sits between c() and i(). k() is reached only when the
 * write body finished without throwing, while i() runs on every path.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CourseDaoImpl implements CourseDao {
   public final B_2 database;
   public final CourseInsertAdapter courseInsertAdapter;
   public final LessonInsertAdapter courseLessonInsertAdapter;
    public final LikeInsertAdapter likeInsertAdapter;
    public final CompletionInsertAdapter completionInsertAdapter;
    public final LessonDetailInsertAdapter lessonInsertAdapter;
    public final SectionInsertAdapter sectionInsertAdapter;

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
      // The first argument matches the number of ? placeholders in the SQL: 0 here, 1 in the other
      // queries. Keep the two in step when editing a query.
      D_2 sql = D_2.k(0, "SELECT * FROM courses ORDER BY num_learners DESC");
      B_2 db = this.database;
      // Unlike the other reads, this one is not wrapped in a Callable, so it runs on the calling
      // thread.
      db.b();
      Cursor cursor = c_2.a(db, sql);

      ArrayList<CourseEntity> arrayList;
      try {
         // Column indices are looked up by name once, before the loop, so the mapping does not
         // depend on the column order of the table behind SELECT *.
         int id = b_2.a(cursor, "id");
         int name = b_2.a(cursor, "name");
         int bannerImageUrl = b_2.a(cursor, "banner_image_url");
         int slidesUrl = b_2.a(cursor, "slides_url");
         int description = b_2.a(cursor, "description");
         int totalDurationMs = b_2.a(cursor, "total_duration_ms");
         int numLearners = b_2.a(cursor, "num_learners");
         int creatorName = b_2.a(cursor, "creator_name");
         int creatorTagline = b_2.a(cursor, "creator_tagline");
         int creatorPhotoUrl = b_2.a(cursor, "creator_photo_url");
         int creatorDescription = b_2.a(cursor, "creator_description");
         int courseCompletionTrackerId = b_2.a(cursor, "course_completion_tracker_id");

         // Presized to the row count. A query with no rows yields an empty list, never null.
         arrayList = new ArrayList<>(cursor.getCount());
         while (cursor.moveToNext()) {
            // Text columns turn SQL NULL into a Java null instead of calling getString on a null
            // column.
            String entityId = cursor.isNull(id) ? null : cursor.getString(id);
            String entityName = cursor.isNull(name) ? null : cursor.getString(name);
            String entityBannerImageUrl = cursor.isNull(bannerImageUrl) ? null : cursor.getString(bannerImageUrl);
            String entitySlidesUrl = cursor.isNull(slidesUrl) ? null : cursor.getString(slidesUrl);
            String entityDescription = cursor.isNull(description) ? null : cursor.getString(description);
            // The two numeric columns are read without an isNull check, unlike the text columns.
            long entityTotalDurationMs = cursor.getLong(totalDurationMs);
            int entityNumLearners = cursor.getInt(numLearners);
            String entityCreatorName = cursor.isNull(creatorName) ? null : cursor.getString(creatorName);
            String entityCreatorTagline = cursor.isNull(creatorTagline) ? null : cursor.getString(creatorTagline);
            String entityCreatorPhotoUrl = cursor.isNull(creatorPhotoUrl) ? null : cursor.getString(creatorPhotoUrl);
            String entityCreatorDescription = cursor.isNull(creatorDescription) ? null : cursor.getString(creatorDescription);
            String entityCourseCompletionTrackerId = cursor.isNull(courseCompletionTrackerId) ? null : cursor.getString(courseCompletionTrackerId);

            // Arguments follow the CourseEntity constructor order, which here matches the column
            // order of the table.
            arrayList.add(new CourseEntity(entityId, entityName, entityBannerImageUrl, entitySlidesUrl, entityDescription, entityTotalDurationMs, entityNumLearners, entityCreatorName, entityCreatorTagline, entityCreatorPhotoUrl, entityCreatorDescription, entityCourseCompletionTrackerId));
         }
         return arrayList;
      } finally {
         cursor.close();
         sql.o();
      }
   }

    @Override
    public Object getSectionsByCourse(String courseId, Continuation<? super List<SectionEntity>> $completion) {
        D_2 query = D_2.k(1, "SELECT * FROM course_sections WHERE courseId = ? ORDER BY position ASC");
        // A null id binds SQL NULL. Since "courseId = NULL" is never true in SQL, a null argument
        // always yields an empty list rather than an error.
        if (courseId == null) {
            query.N(1);
        } else {
            query.x(1, courseId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        // The query is fully bound before this Callable is built. call() only reads it when j.a
        // runs the Callable.
        Callable<List<SectionEntity>> queryCallable = new Callable<List<SectionEntity>>() {
            @Override
            public List<SectionEntity> call() {
                B_2 db = CourseDaoImpl.this.database;
                D_2 sql = query;
                Cursor cursor = c_2.a(db, sql);

                List<SectionEntity> list;
                try {
                    int id = b_2.a(cursor, "id");
                    int name = b_2.a(cursor, "name");
                    int foreignKey= b_2.a(cursor, "courseId");
                    int position = b_2.a(cursor, "position");

                    list = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String id2 = cursor.isNull(id) ? null : cursor.getString(id);
                        String name2 = cursor.isNull(name) ? null : cursor.getString(name);
                        String foreignKey2 = cursor.isNull(foreignKey) ? null : cursor.getString(foreignKey);
                        int position2 = cursor.getInt(position);

                        // SectionEntity takes position first, unlike the column order id, name,
                        // courseId, position, so the arguments cannot simply follow the lookups
                        // above.
                        list.add(new SectionEntity(position2, id2, name2, foreignKey2));
                    }
                    return list;
                } finally {
                    cursor.close();
                    sql.o();
                }
            }
        };

        return j.a(this.database, cancellationSignal, queryCallable, $completion);
    }

    @Override
    public Object getLessonsBySection(String courseSectionId, Continuation<? super List<LessonEntity>> $completion) {
        D_2 query = D_2.k(1, "SELECT * FROM course_lessons WHERE courseSectionId = ? ORDER BY position ASC");
        // As with sections, a null id matches no rows and gives an empty list.
        if (courseSectionId == null) {
            query.N(1);
        } else {
            query.x(1, courseSectionId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<LessonEntity>> queryCallable = new Callable<List<LessonEntity>>() {
            @Override
            public List<LessonEntity> call() {
                B_2 db = CourseDaoImpl.this.database;
                D_2 sql = query;
                Cursor cursor = c_2.a(db, sql);

                List<LessonEntity> list;
                try {
                    int id = b_2.a(cursor, "id");
                    int foreignKey = b_2.a(cursor, "courseSectionId");
                    int name = b_2.a(cursor, "name");
                    int lessonId = b_2.a(cursor, "lessonId");
                    int position = b_2.a(cursor, "position");

                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id2 = cursor.isNull(id) ? null : cursor.getString(id);
                        String foreignKey2 = cursor.isNull(foreignKey) ? null : cursor.getString(foreignKey);
                        String name2 = cursor.isNull(name) ? null : cursor.getString(name);
                        String lessonId2 = cursor.isNull(lessonId) ? null : cursor.getString(lessonId);
                        int position2 = cursor.getInt(position);

                        // Arguments follow the column order id, courseSectionId, name, lessonId,
                        // position.
                        list.add(new LessonEntity(id2, foreignKey2, name2, lessonId2, position2));
                    }
                    return list;
                } finally {
                    cursor.close();
                    sql.o();
                }
            }
        };
        return j.a(this.database, cancellationSignal, queryCallable, $completion);
    }

    @Override
    public Object getLessonByFirebaseId(String firebaseId, Continuation<? super LessonDetailResponse> $completion) {
        // There is no ORDER BY and no LIMIT, so if several rows share a firebaseId, which one
        // comes first is not fixed by the query.
        D_2 query = D_2.k(1, "SELECT * FROM lessons WHERE firebaseId = ?");
        if (firebaseId == null) {
            query.N(1);
        } else {
            query.x(1, firebaseId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<LessonDetailResponse> queryCallable = new Callable<LessonDetailResponse>() {
            @Override
            public LessonDetailResponse call() {
                B_2 db = CourseDaoImpl.this.database;
                D_2 sql = query;
                Cursor cursor = c_2.a(db, sql);

                LessonDetailResponse result;
                try {
                    int firebaseId = b_2.a(cursor, "firebaseId");
                    int name = b_2.a(cursor, "name");
                    int videoUrl = b_2.a(cursor, "videoUrl");
                    int videoDurationMs = b_2.a(cursor, "videoDurationMs");
                    int summaryMarkdown = b_2.a(cursor, "summaryMarkdown");
                    int thumbnailUrl = b_2.a(cursor, "thumbnailUrl");
                    int captionsUrl = b_2.a(cursor, "captionsUrl");

                    result = null;
                    // Only the first row is mapped and any further rows are ignored. With no rows
                    // the result stays null.
                    if (cursor.moveToFirst()) {
                        String firebaseId2 = cursor.isNull(firebaseId) ? null : cursor.getString(firebaseId);
                        String name2 = cursor.isNull(name) ? null : cursor.getString(name);
                        String videoUrl2 = cursor.isNull(videoUrl) ? null : cursor.getString(videoUrl);
                        long videoDurationMs2 = cursor.getLong(videoDurationMs);
                        String summaryMarkdown2 = cursor.isNull(summaryMarkdown) ? null : cursor.getString(summaryMarkdown);
                        String thumbnailUrl2 = cursor.isNull(thumbnailUrl) ? null : cursor.getString(thumbnailUrl);
                        String captionsUrl2 = cursor.isNull(captionsUrl) ? null : cursor.getString(captionsUrl);

                        result = new LessonDetailResponse(firebaseId2, name2, videoUrl2, videoDurationMs2, summaryMarkdown2, thumbnailUrl2, captionsUrl2);
                    }
                    return result;
                } finally {
                    cursor.close();
                    sql.o();
                }
            }
        };
        return j.a(this.database, cancellationSignal, queryCallable, $completion);
    }

    @Override
    public Object getLikesByLesson(String lessonId, Continuation<? super List<LikeRecord>> $completion) {
        // There is no ORDER BY, so the order of likes in the list is not defined by this query.
        D_2 query = D_2.k(1, "SELECT * FROM likes WHERE lessonId = ?");
        if (lessonId == null) {
            query.N(1);
        } else {
            query.x(1, lessonId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<LikeRecord>> queryCallable = new Callable<List<LikeRecord>>() {
            @Override
            public List<LikeRecord> call() {
                B_2 db = CourseDaoImpl.this.database;
                D_2 sql = query;
                Cursor cursor = c_2.a(db, sql);

                List<LikeRecord> list;
                try {
                    int id = b_2.a(cursor, "id");
                    int userId = b_2.a(cursor, "userId");
                    int lessonId = b_2.a(cursor, "lessonId");

                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id2 = cursor.isNull(id) ? null : cursor.getString(id);
                        String userId2 = cursor.isNull(userId) ? null : cursor.getString(userId);
                        String lessonId2 = cursor.isNull(lessonId) ? null : cursor.getString(lessonId);

                        list.add(new LikeRecord(id2, userId2, lessonId2));
                    }
                    return list;
                } finally {
                    cursor.close();
                    sql.o();
                }
            }
        };
        return j.a(this.database, cancellationSignal, queryCallable, $completion);
    }

    @Override
    public Object getCompletionsByCourse(String courseId, Continuation<? super List<CompletionEntity>> $completion) {
        // There is no ORDER BY, so completions come back in no defined order. A null courseId
        // matches nothing.
        D_2 query = D_2.k(1, "SELECT * FROM completion WHERE courseId = ?");
        if (courseId == null) {
            query.N(1);
        } else {
            query.x(1, courseId);
        }

        CancellationSignal cancellationSignal = new CancellationSignal();
        Callable<List<CompletionEntity>> queryCallable = new Callable<List<CompletionEntity>>() {
            @Override
            public List<CompletionEntity> call() {
                B_2 db = CourseDaoImpl.this.database;
                D_2 sql = query;
                Cursor cursor = c_2.a(db, sql);

                List<CompletionEntity> list;
                try {
                    int id = b_2.a(cursor, "id");
                    int courseId = b_2.a(cursor, "courseId");
                    int completedCourseLessonId = b_2.a(cursor, "completedCourseLessonId");

                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String id2 = cursor.isNull(id) ? null : cursor.getString(id);
                        String courseId2 = cursor.isNull(courseId) ? null : cursor.getString(courseId);
                        String completedCourseLessonId2 = cursor.isNull(completedCourseLessonId) ? null : cursor.getString(completedCourseLessonId);

                        list.add(new CompletionEntity(id2, courseId2, completedCourseLessonId2));
                    }
                    return list;
                } finally {
                    cursor.close();
                    sql.o();
                }
            }
        };
        return j.a(this.database, cancellationSignal, queryCallable, $completion);
    }

    @Override
    public Object insertCourse(CourseEntity course, Continuation<? super Unit> $completion) {
        // A single entity is inserted through the adapter's statement directly rather than through
        // d(), which the list inserts use.
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                B_2 db = CourseDaoImpl.this.database;
                db.c();
                try {
                    CourseInsertAdapter adapter = CourseDaoImpl.this.courseInsertAdapter;
                    // Acquire the cached statement, bind and run it, then release it.
                    h_2 statement = adapter.a();
                    // The release runs in finally, so a failure while binding or executing still
                    // resets the flag.
                    try {
                        adapter.c(statement, course);
                        statement.Q0();
                    } finally {
                        // The flag is cleared only when the statement is the adapter's cached
                        // field c. Any other statement returned by a() leaves the flag alone.
                        if (statement == adapter.c) {
                            adapter.a.set(false);
                        }
                    }
                    // This is skipped if binding or Q0() threw, so i() then runs without k()
                    // having been called.
                    db.k();
                    return Unit.INSTANCE;
                } finally {
                    db.i();
                }
            }
        };
        // Writes go through j.b with no CancellationSignal, while reads go through j.a with one.
        return j.b(this.database, insertCallable, $completion);
    }

    @Override
    public Object insertSections(List<SectionEntity> sections, Continuation<? super Unit> $completion) {
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                B_2 db = CourseDaoImpl.this.database;
                db.c();
                try {
                    // The whole list is handled inside one c()/i() bracket. If d() throws partway,
                    // k() is never reached for any of the rows.
                    CourseDaoImpl.this.sectionInsertAdapter.d(sections);
                    db.k();
                    return Unit.INSTANCE;
                } finally {
                    db.i();
                }
            }
        };
        return j.b(this.database, insertCallable, $completion);
    }

    @Override
    public Object insertLessons(List<LessonEntity> lessons, Continuation<? super Unit> $completion) {
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                B_2 db = CourseDaoImpl.this.database;
                db.c();
                try {
                    CourseDaoImpl.this.courseLessonInsertAdapter.d(lessons);
                    db.k();
                    return Unit.INSTANCE;
                } finally {
                    db.i();
                }
            }
        };
        return j.b(this.database, insertCallable, $completion);
    }

    @Override
    public Object insertLesson(LessonDetailResponse lesson, Continuation<? super Unit> $completion) {
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                B_2 db = CourseDaoImpl.this.database;
                db.c();
                try {
                    LessonDetailInsertAdapter adapter = CourseDaoImpl.this.lessonInsertAdapter;
                    // Acquire the cached statement, bind and run it, then release it.
                    h_2 statement = adapter.a();
                    try {
                        adapter.c(statement, lesson);
                        statement.Q0();
                    } finally {
                        // This matches insertCourse: the flag is cleared only for the cached
                        // statement c, even when bind or Q0() throws.
                        if (statement == adapter.c) {
                            adapter.a.set(false);
                        }
                    }
                    db.k();
                    return Unit.INSTANCE;
                } finally {
                    db.i();
                }
            }
        };
        return j.b(this.database, insertCallable, $completion);
    }

    @Override
    public Object insertLikes(List<LikeRecord> likes, Continuation<? super Unit> $completion) {
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                B_2 db = CourseDaoImpl.this.database;
                db.c();
                try {
                    CourseDaoImpl.this.likeInsertAdapter.d(likes);
                    db.k();
                    return Unit.INSTANCE;
                } finally {
                    db.i();
                }
            }
        };
        return j.b(this.database, insertCallable, $completion);
    }

    @Override
    public Object insertCompletions(List<CompletionEntity> completions, Continuation<? super Unit> $completion) {
        Callable<Unit> insertCallable = new Callable<Unit>() {
            @Override
            public Unit call() {
                B_2 db = CourseDaoImpl.this.database;
                db.c();
                try {
                    CourseDaoImpl.this.completionInsertAdapter.d(completions);
                    db.k();
                    return Unit.INSTANCE;
                } finally {
                    db.i();
                }
            }
        };
        return j.b(this.database, insertCallable, $completion);
    }
}
