package app.course.download;

import D0.B_2;
import D0.n_2;
import H0.h_2;

import app.course.entity.LessonEntity;

public final class LessonInsertAdapter extends n_2 {
   /**
    * Returns the SQL statement used to insert an entity into the database.
    *
    * @return the INSERT INTO SQL statement
    */
   @Override
   public final String b() {
      // OR REPLACE deletes a row that clashes on a key and inserts this one in its place.
      return "INSERT OR REPLACE INTO `course_lessons` (`id`,`courseSectionId`,`name`,`lessonId`,`position`) VALUES (?,?,?,?,?)";
   }

   @Override
   public final void c(h_2 statement, Object entity) {
      LessonEntity lesson = (LessonEntity) entity;
      String id = lesson.id;
      if (id == null) statement.N(1);
      else statement.x(1, id);

      String courseSectionId = lesson.courseSectionId;
      if (courseSectionId == null) statement.N(2);
      else statement.x(2, courseSectionId);

      String name = lesson.name;
      if (name == null) statement.N(3);
      else statement.x(3, name);

      String lessonId = lesson.lessonId;
      if (lessonId == null) statement.N(4);
      else statement.x(4, lessonId);

      statement.q0(5, lesson.position);
   }

   public LessonInsertAdapter(B_2 database) {
      super(database);
   }
}
