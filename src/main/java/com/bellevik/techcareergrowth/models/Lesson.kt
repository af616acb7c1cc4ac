/*
 * Lesson holds one lesson, either a video or a Q&A, with fields mapped to Firestore by name and
 * copied between Android components as a Parcelable. writeToParcel and
 * LessonCreator.createFromParcel must handle the fields in the same order. Computed getters turn
 * stored values into display values such as colors, a duration string and a progress percent. The
 * search helpers compare lowercased text fields against a term. toggleLike and
 * updateChangeableFields change the per-user state in place.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName
import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import androidx.annotation.Keep
import java.util.Locale

@Keep
data class Lesson(
    @PropertyName("id") var id: String = "",
    @PropertyName("firebaseId") var firebaseId: String = "",
    @PropertyName("type") var type: String = "video",
    @PropertyName("name") var name: String = "",
    @PropertyName("tags") var tags: List<String> = listOf(),
    @PropertyName("youtubeVideoId") var youtubeVideoId: String = "",
    @PropertyName("videoUrl") var videoUrl: String = "",
    @PropertyName("videoDurationMs") var videoDurationMs: Long = 0L,
    @PropertyName("parentVideoId") var parentVideoId: String = "",
    @PropertyName("thumbnailUrl") var thumbnailUrl: String = "",
    @PropertyName("numViews") var numViews: Int = 0,
    @PropertyName("likingUserIds") var likingUserIds: MutableList<String> = mutableListOf(),
    @PropertyName("createdAt") var createdAt: Long = 0,

    @PropertyName("askerId") var askerId: String = "",
    @PropertyName("askerDescription") var askerDescription: String = "",
    @PropertyName("backgroundGradientColors") var backgroundGradientColors: List<String> = listOf(),
    @PropertyName("companyLogoUrl") var companyLogoUrl: String = "",
    @PropertyName("questionText") var questionText: String = "",
    @PropertyName("numComments") var numComments: Int = 0,
    @PropertyName("summaryMarkdown") var summaryMarkdown: String = "",
    @PropertyName("courseUpsell") var courseUpsell: CourseUpsell = CourseUpsell(),
    @PropertyName("captions") var captions: List<Caption> = listOf(),
    @JvmField @PropertyName("isPremium") var isPremium: Boolean = false,
    @JvmField @PropertyName("isInternal") var isInternal: Boolean = false,

    // Dynamic, changeable fields
    var isCompleted: Boolean = false,
    var watchProgressMs: Long = 0L
) : Parcelable {

  // The write order here must match the read order in createFromParcel exactly. If one field is
  // added, removed or moved here but not there, every later field is read from the wrong bytes.
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(firebaseId)
    out.writeString(type)
    out.writeString(name)
    out.writeStringList(tags)
    out.writeString(youtubeVideoId)
    out.writeString(videoUrl)
    out.writeLong(videoDurationMs)
    out.writeString(parentVideoId)
    out.writeString(thumbnailUrl)
    out.writeInt(numViews)
    out.writeStringList(likingUserIds)
    out.writeLong(createdAt)
    out.writeString(askerId)
    out.writeString(askerDescription)
    out.writeStringList(backgroundGradientColors)
    out.writeString(companyLogoUrl)
    out.writeString(questionText)
    out.writeInt(numComments)
    out.writeString(summaryMarkdown)
    // courseUpsell is written inline, so its reader must consume exactly the bytes written here.
    courseUpsell.writeToParcel(out, flags)
    // The count comes first so that the reader knows how many Caption entries follow.
    out.writeInt(captions.size)
    captions.forEach { it.writeToParcel(out, flags) }
    // Booleans are written as 1 or 0 ints, and the reader treats any nonzero value as true.
    out.writeInt(if (isPremium) 1 else 0)
    out.writeInt(if (isInternal) 1 else 0)
    out.writeInt(if (isCompleted) 1 else 0)
    out.writeLong(watchProgressMs)
  }

  override fun describeContents() = 0

  val captionsUrl: String
    get() {
      // Only the first caption's url is used, and no captions gives an empty string.
      return if (captions.isEmpty()) "" else captions[0].url
    }

    val gradientColorArray: IntArray
    get() {
      // With fewer than two colors, the getter overwrites the stored list with a default pair, so
      // reading it changes the lesson.
      if (backgroundGradientColors.size <= 1) {
        // Set some arbitrary gradient colors
        backgroundGradientColors = listOf("#9A33A2", "#D48CCC")
      }

      // Color.parseColor throws IllegalArgumentException on any string it cannot parse.
      return backgroundGradientColors.map { Color.parseColor(it) }.toIntArray()
    }

  val videoLengthText: String
    get() {
      // Integer division truncates, so 90,500 ms becomes 90 s, which is formatted as "01:30".
      val videoDurationSecs = videoDurationMs / 1000
      return DateUtils.formatElapsedTime(videoDurationSecs)
    }

  val watchProgressPercent: Int
    get() {
      // This guards against dividing by a zero duration.
      if (videoDurationMs == 0L) {
        return 0
      }

      // Treat lessons within 5 seconds of the end as not in progress
      if (videoDurationMs - watchProgressMs < 5000L) {
        return 0
      }

      // For example, 30,000 of 120,000 gives 25.0, and toInt truncates it to 25.
      val watchPercent = watchProgressMs.toFloat() / videoDurationMs * 100.0
      return watchPercent.toInt()
    }

  // Returns true when any tag is in the set, and false when tags is empty.
  fun hasFollowedTag(followedTags: Set<String>): Boolean {
    for (tag in tags) {
      if (followedTags.contains(tag)) {
        return true
      }
    }
    return false
  }

  fun isAnInterviewingResource(): Boolean {
    return tags.contains("Interviewing")
  }

  // && binds tighter than ||, so each type is checked against its own field, and a lesson of any
  // other type is never blank.
  fun isBlank(): Boolean {
    return isVideoLesson() && videoUrl.isBlank() ||
        isQandA() && questionText.isBlank()
  }

  val isEditorsChoice: Boolean get() {
    return tags.contains("Editor's Choice")
  }

  // The whole term is matched as one substring. Only the lesson's fields are lowercased, so the
  // caller must pass a lowercase term.
  fun isExactMatch(searchTerm: String) = matchesSearchTerm(searchTerm)

  fun isMissingSummary(): Boolean {
    return isVideoLesson() && summaryMarkdown.isBlank()
  }

  fun isPartialMatch(searchTerm: String): Boolean {
    // Splitting on single whitespace characters turns repeated spaces into empty terms, which the
    // length check skips. For "how to get hired", "how", "get" and "hired" are tried, and "to" is
    // skipped.
    val searchTerms = searchTerm.split("\\s".toRegex())
    for (term in searchTerms) {
      if (term.length > 2 && matchesSearchTerm(term)) {
        return true
      }
    }
    return false
  }

  fun isQandA(): Boolean {
    return type == "q&a"
  }

  fun isVideoLesson(): Boolean {
    return type == "video"
  }

  // Returns the new liked state after changing likingUserIds in place.
  fun toggleLike(selfUserId: String): Boolean {
    // Switch like => unlike / unlike => like
    return if (likingUserIds.contains(selfUserId)) {
      likingUserIds.remove(selfUserId)
      false
    } else {
      likingUserIds.add(selfUserId)
      true
    }
  }

  fun updateChangeableFields(newLesson: Lesson) {
    isCompleted = newLesson.isCompleted
    // This assigns the same list instance, so a later toggleLike on either lesson changes both.
    likingUserIds = newLesson.likingUserIds
    watchProgressMs = newLesson.watchProgressMs
  }

  // Checks name, questionText, askerDescription and then tags, returning at the first match.
  private fun matchesSearchTerm(searchTerm: String): Boolean {
    if (name.lowercase(Locale.ROOT).contains(searchTerm)) {
      return true
    }
    if (questionText.lowercase(Locale.ROOT).contains(searchTerm)) {
      return true
    }
    if (askerDescription.lowercase(Locale.ROOT).contains(searchTerm)) {
      return true
    }
    tags.forEach { tag ->
      if (tag.lowercase(Locale.ROOT).contains(searchTerm)) {
        // forEach is inline, so this return leaves matchesSearchTerm itself, not just the lambda.
        return true
      }
    }
    return false
  }

  class LessonCreator : Parcelable.Creator<Lesson> {
    override fun createFromParcel(parcel: Parcel): Lesson {
      // !! throws if a null string is read. writeToParcel writes only non-null Kotlin strings.
      val id = parcel.readString()!!
      val firebaseId = parcel.readString()!!
      val type = parcel.readString()!!
      val name = parcel.readString()!!
      val tags = parcel.createStringArrayList()!!
      val youtubeVideoId = parcel.readString()!!
      val videoUrl = parcel.readString()!!
      val videoDurationMs = parcel.readLong()
      val parentVideoId = parcel.readString()!!
      val thumbnailUrl = parcel.readString()!!
      val numViews = parcel.readInt()
      val likingUserIds = parcel.createStringArrayList()!!
      val createdAt = parcel.readLong()
      val askerId = parcel.readString()!!
      val askerDescription = parcel.readString()!!
      val backgroundGradientColors = parcel.createStringArrayList()!!
      val companyLogoUrl = parcel.readString()!!
      val questionText = parcel.readString()!!
      val numComments = parcel.readInt()
      val summaryMarkdown = parcel.readString()!!
      val courseUpsell = CourseUpsell.CREATOR.createFromParcel(parcel)
      val captionCount = parcel.readInt()
      // captionCount sets the capacity in advance, and the loop reads exactly that many Caption
      // entries.
      val captions = ArrayList<Caption>(captionCount)
      var index = 0
      while (index != captionCount) {
        captions.add(Caption.CREATOR.createFromParcel(parcel))
        index++
      }
      val isPremium = parcel.readInt() != 0
      val isInternal = parcel.readInt() != 0
      val isCompleted = parcel.readInt() != 0
      val watchProgressMs = parcel.readLong()
      // The arguments are positional and must follow the constructor's parameter order.
      return Lesson(
          id, firebaseId, type, name, tags, youtubeVideoId, videoUrl, videoDurationMs, parentVideoId,
          thumbnailUrl, numViews, likingUserIds, createdAt, askerId, askerDescription,
          backgroundGradientColors, companyLogoUrl, questionText, numComments, summaryMarkdown,
          courseUpsell, captions, isPremium, isInternal, isCompleted, watchProgressMs
      )
    }

    override fun newArray(size: Int): Array<Lesson?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @Suppress("Unused")
    @JvmField
    val CREATOR: Parcelable.Creator<Lesson> = LessonCreator()
  }
}
