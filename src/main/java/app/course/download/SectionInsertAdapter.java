package app.course.download;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.course.database.SectionEntity;

public final class SectionInsertAdapter extends EntityInsertionAdapter<SectionEntity> {
   /**
    * Returns the SQL statement used to insert an entity into the database.
    *
    * @return the INSERT INTO SQL statement
    */
   @Override
   public final String createQuery() {
      // OR REPLACE deletes a row that clashes on a key and inserts this one.
      return "INSERT OR REPLACE INTO `course_sections` (`id`,`name`,`courseId`,`position`) VALUES (?,?,?,?)";
   }

   /**
    * Indices 1 to 4 follow the column list in createQuery(): id, name, courseId, position. Null strings bind
    * SQL NULL.
    */
   @Override
   public final void bind(SupportSQLiteStatement statement, SectionEntity section) {
      String id = section.id;
      if (id == null) statement.bindNull(1);
      else statement.bindString(1, id);

      String name = section.name;
      if (name == null) statement.bindNull(2);
      else statement.bindString(2, name);

      String courseId = section.courseId;
      if (courseId == null) statement.bindNull(3);
      else statement.bindString(3, courseId);

      statement.bindLong(4, section.position);
   }

   public SectionInsertAdapter(RoomDatabase database) {
      super(database);
   }
}
