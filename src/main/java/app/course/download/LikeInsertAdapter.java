/*
 * Writes LikeRecord rows into likes with INSERT OR REPLACE, binding id, userId and lessonId to
 * indices 1 to 3; a null field is bound as SQL NULL.
 */
package app.course.download;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.course.database.LikeRecord;

public final class LikeInsertAdapter extends EntityInsertionAdapter<LikeRecord> {
   /**
    * Returns the SQL statement used to insert an entity into the database.
    *
    * @return the INSERT INTO SQL statement
    */
   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `likes` (`id`,`userId`,`lessonId`) VALUES (?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, LikeRecord like) {
      String id = like.id;
      if (id == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, id);
      }

      String userId = like.userId;
      if (userId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, userId);
      }

      // lessonId is the column getLikesByLesson filters on, so a like stored with a null lessonId
      // is never returned by that query.
      String lessonId = like.lessonId;
      if (lessonId == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, lessonId);
      }

   }

   public LikeInsertAdapter(RoomDatabase database) {
      super(database);
   }
}
