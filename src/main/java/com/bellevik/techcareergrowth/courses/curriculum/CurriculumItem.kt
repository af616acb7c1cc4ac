/*
 * Holds one curriculum row. A header needs only sectionName, and a lesson row only lesson and
 * isCompleted; the other arguments keep their defaults.
 */
package com.bellevik.techcareergrowth.courses.curriculum

import com.bellevik.techcareergrowth.models.CourseLesson

/**
 * One row of the curriculum list: a section header showing its section's name, or a lesson with
 * its completion mark.
 */
class CurriculumItem(
    @JvmField val type: CurriculumItemType,
    sectionName: String = "",
    @JvmField val lesson: CourseLesson? = null,
    isCompleted: Boolean = false
) {
    /**
     * Empty for lesson rows built without a sectionName.
     */
    @JvmField
    val headerText: String = sectionName

    @JvmField
    val completed: Boolean = isCompleted

    /**
     * The order is fixed: CurriculumAdapter's view type is the ordinal (0 header, 1 lesson).
     */
    enum class CurriculumItemType {
        COURSE_CURRICULUM_HEADER_ITEM,
        COURSE_CURRICULUM_LESSON_ITEM
    }
}
