/*
 * Describes one feed row as a type plus optional fields. @JvmOverloads lets Java build it from the
 * type alone, leaving filter and course null, isOffline false and scrollPosition 0.
 */
package com.bellevik.techcareergrowth.models

/**
 * One row of the courses feed: the sorter (with the picked filter, the offline flag and the
 * sorter row's scroll offset), a loading placeholder, a course card, or the "no courses" message
 * (with the filter whose text it shows). A course card carries no filter.
 */
data class CourseFeedItem @JvmOverloads constructor(
        @JvmField var type: ItemType,
        @JvmField var filter: Course.CourseFilter? = null,
        @JvmField var course: Course? = null,
        @JvmField var isOffline: Boolean = false,
        @JvmField var scrollPosition: Int = 0
) {
    /**
     * The order is fixed: CourseFeedAdapter's view type is the ordinal plus one.
     */
    enum class ItemType {
        COURSE_FEED_SORTER_ITEM,
        LOADING_COURSE_ITEM,
        COURSE_ITEM,
        NO_COURSES_ITEM
    }
}
