/*
 * Wraps a continuation and passes context and resumeWith straight through. It counts the context's
 * thread-context elements once, when built, for ThreadContextUtils.updateThreadContext to reuse.
 */
package app.coroutines.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext

/**
 * A continuation whose resumption is handed to a dispatched task. [countOrElement] counts the
 * thread-context elements of its context once, so each resumption knows whether any must be
 * installed.
 */
internal class DispatchedContinuation<in T>(
    @JvmField val continuation: Continuation<T>
) : Continuation<T> {
    override val context: CoroutineContext
        get() = continuation.context

    @JvmField
    val countOrElement: Any? = ThreadContextUtils.threadContextElements(context)

    /**
     * Resumes directly, on the caller's thread.
     */
    override fun resumeWith(result: Result<T>) {
        continuation.resumeWith(result)
    }
}
