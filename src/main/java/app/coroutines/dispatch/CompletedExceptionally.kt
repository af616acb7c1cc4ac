/*
 * Wraps the cause of a failed task, and toString shows it, as in
 * CompletedExceptionally[java.io.IOException].
 */
package app.coroutines.dispatch

/**
 * The state of a task whose computation failed with [cause].
 */
internal open class CompletedExceptionally(
    @JvmField val cause: Throwable
) {
    override fun toString(): String = "CompletedExceptionally[$cause]"
}
