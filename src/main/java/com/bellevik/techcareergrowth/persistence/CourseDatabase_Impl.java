/*
 * Gives Room the open helper, invalidation tracker, table wipe and DAO for the database.
 * createOpenHelper wraps a delegate whose callbacks create or drop the six tables and pass events
 * on to registered callbacks, then hands it to the configured helper factory. The tracker and
 * clearAllTables name the same tables as the CREATE statements, and courseDao builds its DAO once
 * under a lock.
 */
package com.bellevik.techcareergrowth.persistence;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.course.download.CourseDao;
import app.course.download.CourseDaoImpl;

import java.util.HashMap;
import java.util.List;

/**
 * The implementation Room.databaseBuilder(..).build() looks up by name (the database class
 * name plus "_Impl"), in the shape room-compiler gives it. Column names and primary keys are the
 * ones the insert adapters and CourseDaoImpl's queries use.
 */
public final class CourseDatabase_Impl extends CourseDatabase {
   /**
    * Volatile, so the unlocked read in courseDao sees a fully built DAO.
    */
   private volatile CourseDao _courseDao;

   @Override
   protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // Version 1 and the identity string at the end are what RoomOpenHelper writes on create and
      // checks on every open. A file whose stored identity differs fails to open.
      SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
         @Override
         public void createAllTables(SupportSQLiteDatabase db) {
            // The columns follow the argument order of Course.getCourseEntity. Every column is NOT
            // NULL, so each field needs a value.
            db.execSQL("CREATE TABLE IF NOT EXISTS `courses` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `banner_image_url` TEXT NOT NULL, `slides_url` TEXT NOT NULL, `description` TEXT NOT NULL, `total_duration_ms` INTEGER NOT NULL, `num_learners` INTEGER NOT NULL, `creator_name` TEXT NOT NULL, `creator_tagline` TEXT NOT NULL, `creator_photo_url` TEXT NOT NULL, `creator_description` TEXT NOT NULL, `course_completion_tracker_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
            // No foreign keys are declared, so sections, lessons and completions are tied to a
            // course only by matching id columns.
            db.execSQL("CREATE TABLE IF NOT EXISTS `course_sections` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `courseId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `course_lessons` (`id` TEXT NOT NULL, `courseSectionId` TEXT NOT NULL, `name` TEXT NOT NULL, `lessonId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `lessons` (`firebaseId` TEXT NOT NULL, `name` TEXT NOT NULL, `videoUrl` TEXT NOT NULL, `videoDurationMs` INTEGER NOT NULL, `summaryMarkdown` TEXT NOT NULL, `thumbnailUrl` TEXT NOT NULL, `captionsUrl` TEXT NOT NULL, PRIMARY KEY(`firebaseId`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `likes` (`id` TEXT NOT NULL, `userId` TEXT NOT NULL, `lessonId` TEXT NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("CREATE TABLE IF NOT EXISTS `completion` (`id` TEXT NOT NULL, `courseId` TEXT NOT NULL, `completedCourseLessonId` TEXT NOT NULL, PRIMARY KEY(`id`))");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase db) {
            // Called for a destructive migration; registered callbacks hear of it after every
            // table is gone.
            db.execSQL("DROP TABLE IF EXISTS `courses`");
            db.execSQL("DROP TABLE IF EXISTS `course_sections`");
            db.execSQL("DROP TABLE IF EXISTS `course_lessons`");
            db.execSQL("DROP TABLE IF EXISTS `lessons`");
            db.execSQL("DROP TABLE IF EXISTS `likes`");
            db.execSQL("DROP TABLE IF EXISTS `completion`");
            List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : callbacks) {
                  callback.onDestructiveMigration(db);
               }
            }
         }

         @Override
         public void onCreate(SupportSQLiteDatabase db) {
            List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : callbacks) {
                  callback.onCreate(db);
               }
            }
         }

         @Override
         public void onOpen(SupportSQLiteDatabase db) {
            // The database is stored before the tracker is set up, since the tracker works on the
            // open database.
            mDatabase = db;
            internalInitInvalidationTracker(db);
            List<? extends RoomDatabase.Callback> callbacks = mCallbacks;
            if (callbacks != null) {
               for (RoomDatabase.Callback callback : callbacks) {
                  callback.onOpen(db);
               }
            }
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase db) {
            // There are no FTS tables, so this only clears leftover FTS sync triggers before a
            // migration.
            DBUtil.dropFtsSyncTriggers(db);
         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase db) {
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            // Version 1 is the only schema, so there is never an older one to check.
            return new RoomOpenHelper.ValidationResult(true, null);
         }
      }, "course_database_v1");
      // config.name is the file name given to the builder.
      SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(openCallback)
            .build();
      return config.sqliteOpenHelperFactory.create(sqliteConfig);
   }

   @Override
   protected InvalidationTracker createInvalidationTracker() {
      // The names must match the CREATE statements, because observers are keyed by table name. The
      // empty maps mean there are no shadow tables and no views.
      return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0),
            "courses", "course_sections", "course_lessons", "lessons", "likes", "completion");
   }

   @Override
   public void clearAllTables() {
      // Throws on the main thread unless the builder allowed main-thread queries.
      super.assertNotMainThread();
      SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
      try {
         // All six deletes share one transaction, so a failure part-way through rolls every table
         // back.
         super.beginTransaction();
         db.execSQL("DELETE FROM `courses`");
         db.execSQL("DELETE FROM `course_sections`");
         db.execSQL("DELETE FROM `course_lessons`");
         db.execSQL("DELETE FROM `lessons`");
         db.execSQL("DELETE FROM `likes`");
         db.execSQL("DELETE FROM `completion`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Runs after the transaction ends, and the checkpoint writes the log back into the main
         // file.
         db.query("PRAGMA wal_checkpoint(FULL)").close();
         // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
         // still open.
         if (!db.inTransaction()) {
            db.execSQL("VACUUM");
         }
      }
   }

   @Override
   public CourseDao courseDao() {
      if (_courseDao != null) {
         return _courseDao;
      }
      // The DAO is checked again under the lock, so two racing callers still build only one
      // CourseDaoImpl.
      synchronized (this) {
         if (_courseDao == null) {
            _courseDao = new CourseDaoImpl(this);
         }
         return _courseDao;
      }
   }
}
