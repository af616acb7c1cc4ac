/*
 * A Kotlin extension that gives UpsellDialog a three-argument show by sorting an untyped blocked
 * item into the typed arguments of UpsellDialog.show.
 */
@file:JvmName("UpsellDialogShow")

package app.content

import com.bellevik.techcareergrowth.events.TaroEvent
import com.bellevik.techcareergrowth.models.Course
import com.bellevik.techcareergrowth.models.CourseLesson
import com.bellevik.techcareergrowth.models.Lesson

/**
 * Shows the upsell dialog with the message resource and the kind of thing that was blocked. The
 * blocked course, course lesson, lesson or event goes in the field of its own type; the other
 * fields are cleared.
 */
fun UpsellDialog.show(message: Int, whatWasBlockedType: String, courseOrLesson: Any?) {
    // Each as? gives null when the type doesn't match, and a null courseOrLesson passes null for
    // all four. The trailing 0 is passed as it stands.
    UpsellDialog.show(
        this,
        message,
        whatWasBlockedType,
        courseOrLesson as? Course,
        courseOrLesson as? CourseLesson,
        courseOrLesson as? Lesson,
        courseOrLesson as? TaroEvent,
        0
    )
}
