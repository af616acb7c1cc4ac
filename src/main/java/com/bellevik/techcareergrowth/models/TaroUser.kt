/*
 * Holds a user profile whose fields map to Firestore by PropertyName and can also be flattened to
 * an Android Parcel. Every constructor parameter has a default, so Kotlin also generates a
 * no-argument constructor, which Firestore's object mapping needs. writeToParcel emits strings,
 * then string lists, then nullable strings, then booleans as ints. TaroUserCreator rebuilds the
 * object by reading the values back in exactly that sequence, so any field added or moved must be
 * changed in both places.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName
import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class TaroUser(
    @PropertyName("userId") var userId: String = "",
    @PropertyName("membership") var membership: String = "free",
    @PropertyName("displayName") var displayName: String = "",
    @PropertyName("tagline") var tagline: String = "",
    @PropertyName("identityTitle") var identityTitle: String = "",
    @PropertyName("email") var email: String = "",
    @PropertyName("photoUrl") var photoUrl: String = "",
    @PropertyName("completedLessons") var completedLessons: List<String> = listOf(),
    @PropertyName("historyLessonIds") var historyLessonIds: List<String> = listOf(),
    @PropertyName("followedLessonTags") var followedLessonTags: List<String> = listOf(),
    @PropertyName("savedCourseIds") var savedCourseIds: List<String> = listOf(),
    @PropertyName("fcmTokenAndroid") var fcmTokenAndroid: String? = "",
    @PropertyName("referralCode") var referralCode: String? = "",
    @JvmField @PropertyName("isJobSeeking") var isJobSeeking: Boolean = false,
    @JvmField @PropertyName("isEmployee") var isEmployee: Boolean = false,
    @JvmField @PropertyName("isTestUser") var isTestUser: Boolean = false,
    @JvmField @PropertyName("isShadowBanned") var isShadowBanned: Boolean = false
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TaroUser> = TaroUserCreator()
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the contract with createFromParcel. Reordering or inserting a field
     * on only one side shifts every later read onto the wrong value.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(userId)
        out.writeString(membership)
        out.writeString(displayName)
        out.writeString(tagline)
        out.writeString(identityTitle)
        out.writeString(email)
        out.writeString(photoUrl)
        // Lists go through writeStringList so that createStringArrayList can rebuild them. The
        // non-null assertions on read rely on these properties never being null.
        out.writeStringList(completedLessons)
        out.writeStringList(historyLessonIds)
        out.writeStringList(followedLessonTags)
        out.writeStringList(savedCourseIds)
        // These two nullable strings are written as they are, and Parcel records a null. The
        // reader therefore leaves them unasserted, so a null token or referral code comes back as
        // null.
        out.writeString(fcmTokenAndroid)
        out.writeString(referralCode)
        // Each boolean is written as an int, 1 for true and 0 for false. The reader treats any
        // nonzero value as true.
        out.writeInt(if (isJobSeeking) 1 else 0)
        out.writeInt(if (isEmployee) 1 else 0)
        out.writeInt(if (isTestUser) 1 else 0)
        out.writeInt(if (isShadowBanned) 1 else 0)
    }

    class TaroUserCreator : Parcelable.Creator<TaroUser> {
        override fun createFromParcel(parcel: Parcel): TaroUser {
            // Named arguments keep the constructor slots straight, but the reads still run in
            // argument order, which must match writeToParcel. For example, reading tagline before
            // displayName would swap those two strings.
            return TaroUser(
                userId = parcel.readString()!!,
                membership = parcel.readString()!!,
                displayName = parcel.readString()!!,
                tagline = parcel.readString()!!,
                identityTitle = parcel.readString()!!,
                email = parcel.readString()!!,
                photoUrl = parcel.readString()!!,
                completedLessons = parcel.createStringArrayList()!!,
                historyLessonIds = parcel.createStringArrayList()!!,
                followedLessonTags = parcel.createStringArrayList()!!,
                savedCourseIds = parcel.createStringArrayList()!!,
                fcmTokenAndroid = parcel.readString(),
                referralCode = parcel.readString(),
                isJobSeeking = parcel.readInt() != 0,
                isEmployee = parcel.readInt() != 0,
                isTestUser = parcel.readInt() != 0,
                isShadowBanned = parcel.readInt() != 0
            )
        }

        /**
         * Supplies the typed array that Parcel needs for arrays of this type; every slot starts as
         * null.
         */
        override fun newArray(size: Int): Array<TaroUser?> {
            return arrayOfNulls(size)
        }
    }
}
