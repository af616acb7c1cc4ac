/*
 * Writes LessonEntity rows into course_lessons. EntityInsertionAdapter compiles createQuery's
 * INSERT OR REPLACE once, and bind fills indices 1 to 5 in column-list order for each entity.
 */
package app.course.download;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.course.database.LessonEntity;

public final class LessonInsertAdapter extends EntityInsertionAdapter<LessonEntity> {
   /**
    * Returns the SQL statement used to insert an entity into the database.
    *
    * @return the INSERT INTO SQL statement
    */
   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `course_lessons` (`id`,`courseSectionId`,`name`,`lessonId`,`position`) VALUES (?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, LessonEntity lesson) {
      // A null string is bound as SQL NULL instead of reaching bindString.
      String id = lesson.id;
      if (id == null) statement.bindNull(1);
      else statement.bindString(1, id);

      String courseSectionId = lesson.courseSectionId;
      if (courseSectionId == null) statement.bindNull(2);
      else statement.bindString(2, courseSectionId);

      String name = lesson.name;
      if (name == null) statement.bindNull(3);
      else statement.bindString(3, name);

      String lessonId = lesson.lessonId;
      if (lessonId == null) statement.bindNull(4);
      else statement.bindString(4, lessonId);

      // position is bound as a number with no null branch, and it is the value getLessonsBySection
      // sorts on.
      statement.bindLong(5, lesson.position);
   }

   public LessonInsertAdapter(RoomDatabase database) {
      super(database);
   }
}
