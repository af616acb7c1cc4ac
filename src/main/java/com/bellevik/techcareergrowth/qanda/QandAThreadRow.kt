/*
 * Holds the fields a Q&A thread list row needs: its type, its item or upsell course, and whether
 * it connects to the rows above and below.
 */
package com.bellevik.techcareergrowth.qanda

import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.QandAThreadItem

/**
 * One row of the Q&A thread list: a thread item, or the course upsell after the thread. An upsell
 * row keeps an empty thread item, because the diff matches rows by thread item id.
 * showDivider joins the row to the one above (top connector), showMargin to the one below (bottom
 * connector).
 */
data class QandAThreadRow(
    val rowType: RowType,
    val threadItem: QandAThreadItem = QandAThreadItem(),
    @JvmField val course: Course? = null,
    val showDivider: Boolean = false,
    val showMargin: Boolean = false
) {
    enum class RowType {
        QANDA_THREAD_ITEM,
        COURSE_UPSELL_ITEM
    }

    val showTopConnector: Boolean
        get() = showDivider

    val showBottomConnector: Boolean
        get() = showMargin

    /**
     * With course exposed as a JVM field, no getter is generated, so this supplies one under the
     * usual name.
     */
    fun getCourse(): Course? = course
}
