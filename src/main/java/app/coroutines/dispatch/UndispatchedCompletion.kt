/*
 * Lets a coroutine started in the caller's thread take over restoring thread-context state that a
 * nested resumption installs. updateUndispatchedCompletion finds that completion by walking
 * callerFrame links and saves the state into it. clearThreadContext later reports whether the
 * resumer must restore the state itself.
 */
package app.coroutines.dispatch

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * A completion that runs a coroutine undispatched, in the caller's thread. When a continuation
 * below it resumes, it keeps the thread-context state that was installed, and restores it itself
 * when it completes; until then [clearThreadContext] tells the resumer not to restore it.
 */
internal interface UndispatchedCompletion {
    fun saveThreadContext(context: CoroutineContext, oldValue: Any?)

    /**
     * Forgets the saved state. Returns whether the caller must restore the thread context itself,
     * that is whether no state was saved for it.
     */
    fun clearThreadContext(): Boolean
}

/**
 * Walks the continuation's caller frames to the first [UndispatchedCompletion] and hands it the
 * thread-context state; returns it, or null when there is none.
 */
internal fun updateUndispatchedCompletion(
    continuation: Continuation<*>,
    context: CoroutineContext,
    oldValue: Any?
): UndispatchedCompletion? {
    // A continuation that isn't a stack frame has no caller chain to walk, so null comes back at
    // once.
    var frame: CoroutineStackFrame? = continuation as? CoroutineStackFrame ?: return null
    while (frame != null) {
        // The nearest match wins, and frames further up are not visited.
        if (frame is UndispatchedCompletion) {
            frame.saveThreadContext(context, oldValue)
            return frame
        }
        frame = frame.callerFrame
    }
    return null
}
