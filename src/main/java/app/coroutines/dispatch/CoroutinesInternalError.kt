package app.coroutines.dispatch

/**
 * A failure of the coroutine machinery itself, not of the code it runs.
 */
internal class CoroutinesInternalError(message: String, cause: Throwable) : Error(message, cause)
