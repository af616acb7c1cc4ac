package app.course.download;

import D0.B_2;
import D0.n_2;
import H0.h_2;

import app.course.entity.CourseEntity;

/**
 * Binds one CourseEntity into the twelve placeholders of the statement returned by b().
 */
public final class CourseInsertAdapter extends n_2 {
   @Override
   public final String b() {
      // OR REPLACE means a row that clashes on a primary or unique key is deleted and this row
      // inserted, not updated in place. Placeholder positions 1 to 12 follow this column list.
      return "INSERT OR REPLACE INTO `courses` (`id`,`name`,`banner_image_url`,`slides_url`,`description`,`total_duration_ms`,`num_learners`,`creator_name`,`creator_tagline`,`creator_photo_url`,`creator_description`,`course_completion_tracker_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void c(h_2 statement, Object entity) {
      CourseEntity course = (CourseEntity) entity;
      String id = course.id;
      if (id == null) {
         statement.N(1);
      } else {
         statement.x(1, id);
      }

      String name = course.name;
      if (name == null) {
         statement.N(2);
      } else {
         statement.x(2, name);
      }

      String bannerImageUrl = course.bannerImageUrl;
      if (bannerImageUrl == null) {
         statement.N(3);
      } else {
         statement.x(3, bannerImageUrl);
      }

      String slidesUrl = course.slidesUrl;
      if (slidesUrl == null) {
         statement.N(4);
      } else {
         statement.x(4, slidesUrl);
      }

      String description = course.description;
      if (description == null) {
         statement.N(5);
      } else {
         statement.x(5, description);
      }

      // Both numbers are bound with no null branch.
      statement.q0(6, course.totalDurationMs);
      statement.q0(7, course.numLearners);
      String creatorName = course.creatorName;
      if (creatorName == null) {
         statement.N(8);
      } else {
         statement.x(8, creatorName);
      }

      String creatorTagline = course.creatorTagline;
      if (creatorTagline == null) {
         statement.N(9);
      } else {
         statement.x(9, creatorTagline);
      }

      String creatorPhotoUrl = course.creatorPhotoUrl;
      if (creatorPhotoUrl == null) {
         statement.N(10);
      } else {
         statement.x(10, creatorPhotoUrl);
      }

      String creatorDescription = course.creatorDescription;
      if (creatorDescription == null) {
         statement.N(11);
      } else {
         statement.x(11, creatorDescription);
      }

      String courseCompletionTrackerId = course.courseCompletionTrackerId;
      if (courseCompletionTrackerId == null) {
         statement.N(12);
      } else {
         statement.x(12, courseCompletionTrackerId);
      }

   }

   public CourseInsertAdapter(B_2 database) {
      super(database);
   }
}
