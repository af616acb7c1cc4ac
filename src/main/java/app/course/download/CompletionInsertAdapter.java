/*
 * Writes CompletionEntity rows to the completion table for Room. createQuery supplies the
 * statement, and bind fills its three placeholders in column order. Room's EntityInsertionAdapter
 * calls bind once for each entity it inserts.
 */
package app.course.download;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.course.database.CompletionEntity;

public final class CompletionInsertAdapter extends EntityInsertionAdapter<CompletionEntity> {
   /**
    * Returns the SQL statement used to insert an entity into the database.
    *
    * @return the INSERT INTO SQL statement
    */
   @Override
   public final String createQuery() {
      // OR REPLACE swaps in this row when one with the same key already exists.
      return "INSERT OR REPLACE INTO `completion` (`id`,`courseId`,`completedCourseLessonId`) VALUES (?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, CompletionEntity completion) {
      // Placeholders are numbered from 1, in the order of the column list in createQuery: 1 id, 2
      // courseId, 3 completedCourseLessonId.
      String id = completion.id;
      // A null field binds SQL NULL; any other value binds as text.
      if (id == null) {
         statement.bindNull(1);
      } else {
         statement.bindString(1, id);
      }

      String courseId = completion.courseId;
      if (courseId == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, courseId);
      }

      String completedCourseLessonId = completion.completedCourseLessonId;
      if (completedCourseLessonId == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, completedCourseLessonId);
      }

   }

   /**
    * The database goes to Room's base class, which prepares the statement from createQuery.
    */
   public CompletionInsertAdapter(RoomDatabase database) {
      super(database);
   }
}
