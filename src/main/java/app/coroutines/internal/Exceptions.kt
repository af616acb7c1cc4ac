/*
 * Links a second failure to the first one.
 */
package app.coroutines.internal

/**
 * Attaches [other] to [exception] as a suppressed exception, so a report of the first also shows
 * the second.
 */
internal fun addSuppressedException(exception: Throwable, other: Throwable) {
    // The identity check skips self-suppression, which Throwable.addSuppressed rejects.
    if (exception !== other) exception.addSuppressed(other)
}
