/*
 * Holds a playlist record whose annotated fields map to Firestore names, plus an in-memory list of
 * lesson objects, and can be passed between Android components as a Parcelable. Search matching
 * and updateMutableFields act on the record's text and lesson ID fields. The parcel writer and the
 * CREATOR reader must keep the same field order, with lessons stored as a count followed by each
 * lesson.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class Playlist(
    @PropertyName("id") var id: String = "",
    @PropertyName("creatorUserId") var creatorUserId: String = "",
    @PropertyName("originatingPlaylistId") var originatingPlaylistId: String = "",
    @PropertyName("name") var name: String = "",
    @PropertyName("description") var description: String = "",
    @PropertyName("createdAt") var createdAt: Long = 0,
    @PropertyName("lessonIds") var lessonIds: MutableList<String> = mutableListOf(),

    var lessons: List<Lesson> = listOf()
) : Parcelable {

    /**
     * Both sides are lowercased so matching ignores case, and the name is checked before the
     * description. For example, the query "Kot" matches the name "Intro to Kotlin". An empty query
     * matches every playlist because any string contains the empty string.
     */
    fun matchesSearchQuery(query: String): Boolean {
        val finalSearchQuery = query.lowercase()

        // Check name
        val lowercasedName = name.lowercase()
        if (lowercasedName.contains(finalSearchQuery)) {
            return true
        }

        // Check description
        val lowercasedDescription = description.lowercase()
        if (lowercasedDescription.contains(finalSearchQuery)) {
            return true
        }

        return false
    }

    /**
     * Copies only the name, description and lesson IDs. The id, creator, originating playlist,
     * creation time and loaded lessons stay unchanged. The lesson ID list is assigned by
     * reference, so both playlists then share one list object.
     */
    fun updateMutableFields(newPlaylist: Playlist) {
        name = newPlaylist.name
        description = newPlaylist.description
        lessonIds = newPlaylist.lessonIds
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(creatorUserId)
        dest.writeString(originatingPlaylistId)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeLong(createdAt)
        dest.writeStringList(lessonIds)
        // The lesson count is written before the lessons so that createFromParcel knows how many
        // Lesson entries to read back.
        dest.writeInt(lessons.size)
        for (lesson in lessons) {
            lesson.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Playlist> {
            override fun createFromParcel(parcel: Parcel): Playlist {
                // Fields are read in the exact order writeToParcel wrote them. Each non-null
                // assertion throws if that string slot holds null.
                val id = parcel.readString()!!
                val creatorUserId = parcel.readString()!!
                val originatingPlaylistId = parcel.readString()!!
                val name = parcel.readString()!!
                val description = parcel.readString()!!
                val createdAt = parcel.readLong()
                val lessonIds = parcel.createStringArrayList()!!

                val loadedLessonsSize = parcel.readInt()
                // Reads loadedLessonsSize consecutive lessons from the parcel, and a count of zero
                // yields an empty list.
                val loadedLessons = (0..<loadedLessonsSize).map {
                    Lesson.CREATOR.createFromParcel(parcel)
                }

                return Playlist(
                    id,
                    creatorUserId,
                    originatingPlaylistId,
                    name,
                    description,
                    createdAt,
                    lessonIds,
                    loadedLessons
                )
            }

            override fun newArray(size: Int): Array<Playlist?> {
                return arrayOfNulls(size)
            }
        }
    }
}
