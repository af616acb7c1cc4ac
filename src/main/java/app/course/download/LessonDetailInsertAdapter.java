/*
 * Writes downloaded lessons to the lessons table for Room, with one bind call per entity.
 * createQuery names seven columns, and bind fills placeholders 1 to 7 in that same order. The
 * order runs firebaseId, name, videoUrl, videoDurationMs, summaryMarkdown, thumbnailUrl,
 * captionsUrl.
 */
package app.course.download;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.course.database.LessonDetailResponse;

public final class LessonDetailInsertAdapter extends EntityInsertionAdapter<LessonDetailResponse> {
   /**
    * Returns the SQL statement used to insert an entity into the database.
    *
    * @return the INSERT INTO SQL statement
    */
   @Override
   public final String createQuery() {
      // OR REPLACE swaps in this row when a lesson with the same firebaseId is already stored.
      return "INSERT OR REPLACE INTO `lessons` (`firebaseId`,`name`,`videoUrl`,`videoDurationMs`,`summaryMarkdown`,`thumbnailUrl`,`captionsUrl`) VALUES (?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, LessonDetailResponse lesson) {
      // Each string column binds NULL when its field is null and text otherwise.
      String firebaseId = lesson.firebaseId;
      if (firebaseId == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, firebaseId);
      }

      String name = lesson.name;
      if (name == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, name);
      }

      String videoUrl = lesson.videoUrl;
      if (videoUrl == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, videoUrl);
      }

      // The duration is bound with no null branch.
      statement.bindLong(4, lesson.videoDurationMs);
      // Placeholder 4 holds the duration, so the summary goes to 5.
      String summaryMarkdown = lesson.summaryMarkdown;
      if (summaryMarkdown == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, summaryMarkdown);
      }

      String thumbnailUrl = lesson.thumbnailUrl;
      if (thumbnailUrl == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, thumbnailUrl);
      }

      // An empty captionsUrl, used for a lesson without captions, binds as empty text, not NULL.
      // Position 7 must stay the last column of the INSERT list, so a new column needs both the
      // list and this numbering extended.
      String captionsUrl = lesson.captionsUrl;
      if (captionsUrl == null) {
         statement.bindNull(7);
      } else {
         statement.bindString(7, captionsUrl);
      }

   }

   /**
    * The database goes to Room's base class, which prepares the statement from createQuery.
    */
   public LessonDetailInsertAdapter(RoomDatabase database) {
      super(database);
   }
}
