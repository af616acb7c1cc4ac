package com.bellevik.techcareergrowth.models

import U4.p_2

import androidx.annotation.Keep

@Keep
data class ActivityFeedItem(

        @p_2("firebaseId")
        var firebaseId: String = "",

        @p_2("type")
        var type: String = "",

        @p_2("actingUser")
        var actingUser: QandAUser = QandAUser(),

        @p_2("title")
        var title: String = "",

        @p_2("subtitle")
        var subtitle: String = "",

        @p_2("questionId")
        var questionId: String = "",

        @p_2("lessonId")
        var lessonId: String = "",

        @p_2("lessonTag")
        var lessonTag: String = "",

        @p_2("eventId")
        var eventId: String = "",

        @p_2("urlDestination")
        var urlDestination: String = "",

        @p_2("timestamp")
        var timestamp: Long = 0,

        @p_2("isRead")
        @JvmField
        var isRead: Boolean = false

) {

    val pictureUrl: String
        get() = actingUser.pictureUrl

    /**
     * Timestamp is subtracted from epoch seconds, so it must be stored in seconds. For example,
     * 1,000,100 minus 1,000,000 gives 100. A timestamp in the future gives a negative result.
     */
    val secondsSinceOccurrence: Int
        get() = (System.currentTimeMillis() / 1000 - timestamp).toInt()

}
