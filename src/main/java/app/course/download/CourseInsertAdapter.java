/*
 * Writes CourseEntity rows into the courses table through Room's EntityInsertionAdapter.
 * createQuery supplies the INSERT OR REPLACE text, which the base class compiles and caches, and
 * bind fills that statement for one entity before each executeInsert.
 */
package app.course.download;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.course.database.CourseEntity;

/**
 * Binds one CourseEntity into the twelve placeholders of the statement returned by createQuery().
 */
public final class CourseInsertAdapter extends EntityInsertionAdapter<CourseEntity> {
   @Override
   public final String createQuery() {
      // OR REPLACE makes a row that collides with an existing unique key replace the old row. The
      // column list fixes bind indices 1 to 12 below, so adding a column means editing both places
      // and the cursor mapping in getAllCourses.
      return "INSERT OR REPLACE INTO `courses` (`id`,`name`,`banner_image_url`,`slides_url`,`description`,`total_duration_ms`,`num_learners`,`creator_name`,`creator_tagline`,`creator_photo_url`,`creator_description`,`course_completion_tracker_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, CourseEntity course) {
      // A null string goes through bindNull because bindString rejects null; SQL NULL is stored
      // and getAllCourses reads it back as null.
      String id = course.id;
      if (id == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, id);
      }

      String name = course.name;
      if (name == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, name);
      }

      String bannerImageUrl = course.bannerImageUrl;
      if (bannerImageUrl == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, bannerImageUrl);
      }

      String slidesUrl = course.slidesUrl;
      if (slidesUrl == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, slidesUrl);
      }

      String description = course.description;
      if (description == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, description);
      }

      // Both numeric fields go through bindLong with no null branch, at indices 6 and 7.
      statement.bindLong(6, course.totalDurationMs);
      statement.bindLong(7, course.numLearners);
      String creatorName = course.creatorName;
      if (creatorName == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, creatorName);
      }

      String creatorTagline = course.creatorTagline;
      if (creatorTagline == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, creatorTagline);
      }

      String creatorPhotoUrl = course.creatorPhotoUrl;
      if (creatorPhotoUrl == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, creatorPhotoUrl);
      }

      String creatorDescription = course.creatorDescription;
      if (creatorDescription == null) {
         statement.bindNull(11);
      } else {
         statement.bindString(11, creatorDescription);
      }

      String courseCompletionTrackerId = course.courseCompletionTrackerId;
      if (courseCompletionTrackerId == null) {
         statement.bindNull(12);
      } else {
         statement.bindString(12, courseCompletionTrackerId);
      }

   }

   public CourseInsertAdapter(RoomDatabase database) {
      super(database);
   }
}
