package app.course.download;

import D0.B_2;
import D0.n_2;
import H0.h_2;

import app.course.entity.LikeRecord;

public final class LikeInsertAdapter extends n_2 {
   /**
    * Returns the SQL statement used to insert an entity into the database.
    *
    * @return the INSERT INTO SQL statement
    */
   @Override
   public final String b() {
      // OR REPLACE swaps in this row when one with the same key already exists.
      return "INSERT OR REPLACE INTO `likes` (`id`,`userId`,`lessonId`) VALUES (?,?,?)";
   }

   @Override
   public final void c(h_2 statement, Object entity) {
      LikeRecord like = (LikeRecord) entity;
      String id = like.id;
      if (id == null) {
         statement.N(1);
      } else {
         statement.x(1, id);
      }

      String userId = like.userId;
      if (userId == null) {
         statement.N(2);
      } else {
         statement.x(2, userId);
      }

      String lessonId = like.lessonId;
      if (lessonId == null) {
         statement.N(3);
      } else {
         statement.x(3, lessonId);
      }

   }

   public LikeInsertAdapter(B_2 database) {
      super(database);
   }
}
