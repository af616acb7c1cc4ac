package app.sorting

import com.bellevik.techcareergrowth.models.Lesson

/**
 * The lesson orders of the feeds and the search lists.
 */
object Sorts {
    /**
     * Newest first.
     */
    @JvmField
    val DEFAULT: Comparator<Lesson> = compareByDescending { it.createdAt }
}

/**
 * Most liked first, newest first among equals.
 */
object MostLikedOrder : Comparator<Lesson> by (compareByDescending<Lesson> { it.likingUserIds.size }.then(Sorts.DEFAULT))

/**
 * Most viewed first, newest first among equals.
 */
object MostViewedOrder : Comparator<Lesson> by (compareByDescending<Lesson> { it.numViews }.then(Sorts.DEFAULT))

/**
 * Most discussed first, newest first among equals.
 */
object MostDiscussedOrder : Comparator<Lesson> by (compareByDescending<Lesson> { it.numComments }.then(Sorts.DEFAULT))
