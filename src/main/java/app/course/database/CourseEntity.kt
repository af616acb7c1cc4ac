/*
 * Maps one Room row of the courses table to the app's Course model. Each constructor parameter is
 * a column named by @ColumnInfo. toCourse rebuilds the Course, building its author from the four
 * creator columns and its completion tracker from the stored tracker id and the course id.
 */
package app.course.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.CourseAuthor
import com.bellevik.techcareergrowth.models.CourseCompletionTracker

/**
 * One downloaded course. The two image columns hold local file paths, not the Firestore URLs
 * (Course.getCourseEntity). Fields are Java fields, read directly by CourseInsertAdapter.
 */
@Entity(tableName = "courses")
data class CourseEntity(
    @JvmField @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @JvmField @ColumnInfo(name = "name") val name: String,
    @JvmField @ColumnInfo(name = "banner_image_url") val bannerImageUrl: String,
    @JvmField @ColumnInfo(name = "slides_url") val slidesUrl: String,
    @JvmField @ColumnInfo(name = "description") val description: String,
    @JvmField @ColumnInfo(name = "total_duration_ms") val totalDurationMs: Long,
    @JvmField @ColumnInfo(name = "num_learners") val numLearners: Int,
    @JvmField @ColumnInfo(name = "creator_name") val creatorName: String,
    @JvmField @ColumnInfo(name = "creator_tagline") val creatorTagline: String,
    @JvmField @ColumnInfo(name = "creator_photo_url") val creatorPhotoUrl: String,
    @JvmField @ColumnInfo(name = "creator_description") val creatorDescription: String,
    @JvmField @ColumnInfo(name = "course_completion_tracker_id") val courseCompletionTrackerId: String
) {
    /**
     * The course without its sections and completed lesson ids, which live in their own tables;
     * the caller sets those.
     */
    fun toCourse(): Course {
        // The Course keeps whatever the row holds, so its image fields are the local paths
        // described above. Named arguments tie each column to its Course parameter, so reordering
        // either list keeps the mapping. The tracker gets this course's id as its courseId.
        return Course(
            id = id,
            name = name,
            description = description,
            bannerImageUrl = bannerImageUrl,
            slidesUrl = slidesUrl,
            totalDurationMs = totalDurationMs,
            numLearners = numLearners,
            creator = CourseAuthor(
                name = creatorName,
                tagline = creatorTagline,
                pictureUrl = creatorPhotoUrl,
                description = creatorDescription
            ),
            completionTracker = CourseCompletionTracker(id = courseCompletionTrackerId, courseId = id)
        )
    }
}
