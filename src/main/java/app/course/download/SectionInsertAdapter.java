package app.course.download;

import D0.B_2;
import D0.n_2;
import H0.h_2;

import app.course.entity.SectionEntity;

public final class SectionInsertAdapter extends n_2 {
   /**
    * Returns the SQL statement used to insert an entity into the database.
    *
    * @return the INSERT INTO SQL statement
    */
   @Override
   public final String b() {
      // OR REPLACE deletes a row that clashes on a key and inserts this one.
      return "INSERT OR REPLACE INTO `course_sections` (`id`,`name`,`courseId`,`position`) VALUES (?,?,?,?)";
   }

   /**
    * Indices 1 to 4 follow the column list in b(): id, name, courseId, position. Null strings bind
    * SQL NULL.
    */
   @Override
   public final void c(h_2 statement, Object entity) {
      SectionEntity section = (SectionEntity) entity;
      String id = section.id;
      if (id == null) statement.N(1);
      else statement.x(1, id);

      String name = section.name;
      if (name == null) statement.N(2);
      else statement.x(2, name);

      String courseId = section.courseId;
      if (courseId == null) statement.N(3);
      else statement.x(3, courseId);

      statement.q0(4, section.position);
   }

   public SectionInsertAdapter(B_2 database) {
      super(database);
   }
}
