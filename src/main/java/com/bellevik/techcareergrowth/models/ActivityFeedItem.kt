/*
 * Holds one activity feed entry read from and written to Firestore. Every field has a default, so
 * the class has the no-argument constructor the mapper needs, and two values are computed on each
 * read rather than stored.
 */
package com.bellevik.techcareergrowth.models

import com.google.firebase.firestore.PropertyName

import androidx.annotation.Keep

@Keep
data class ActivityFeedItem(

        @PropertyName("firebaseId")
        var firebaseId: String = "",

        @PropertyName("type")
        var type: String = "",

        @PropertyName("actingUser")
        var actingUser: QandAUser = QandAUser(),

        @PropertyName("title")
        var title: String = "",

        @PropertyName("subtitle")
        var subtitle: String = "",

        @PropertyName("questionId")
        var questionId: String = "",

        @PropertyName("lessonId")
        var lessonId: String = "",

        @PropertyName("lessonTag")
        var lessonTag: String = "",

        @PropertyName("eventId")
        var eventId: String = "",

        @PropertyName("urlDestination")
        var urlDestination: String = "",

        @PropertyName("timestamp")
        var timestamp: Long = 0,

        @PropertyName("isRead")
        @JvmField
        var isRead: Boolean = false

) {

    val pictureUrl: String
        get() = actingUser.pictureUrl

    /**
     * Treats timestamp as epoch seconds: at a clock of 5,000,000 ms and a timestamp of 4,940, this
     * gives 5,000 − 4,940 = 60.
     */
    val secondsSinceOccurrence: Int
        get() = (System.currentTimeMillis() / 1000 - timestamp).toInt()

}
