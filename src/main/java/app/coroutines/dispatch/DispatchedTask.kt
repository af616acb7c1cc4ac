/*
 * Runs as a pool task that resumes a continuation with a state supplied by a subclass. run
 * installs the continuation's thread context, reads the state through takeState, resumes the inner
 * continuation with a success or a failure, then restores the context. In cancellable modes an
 * inactive job replaces the result with its cancellation exception. Anything thrown on that path,
 * or when touching taskContext afterwards, reaches handleFatalException, which wraps it and hands
 * it to the context's exception handler.
 */
package app.coroutines.dispatch

import app.coroutines.internal.DispatchedTaskUtils
import app.coroutines.internal.addSuppressedException
import app.coroutines.scheduling.ThreadPoolTask
import app.coroutines.support.DispatchedContinuation
import app.coroutines.support.ThreadContextUtils
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.handleCoroutineException

@OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)
internal abstract class DispatchedTask<in T>(
    var resumeMode: Int
): ThreadPoolTask(){

    /**
     * run casts this to DispatchedContinuation, so any other implementation fails with a
     * ClassCastException that ends up reported through handleFatalException.
     */
    internal abstract val delegate: Continuation<T>

    internal abstract fun takeState(): Any?

    internal open fun onCancellation(state: Any?, cause: CancellationException?) {}

    /**
     * Yields the cause only for a CompletedExceptionally state; any other state, null included,
     * counts as a success.
     */
    open fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedExceptionally)?.cause

    @Suppress("UNCHECKED_CAST")
    open fun <T> task(state: Any?): T = state as T

    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        // With nothing thrown this returns at once, which also keeps the !! on cause below from
        // failing.
        if (exception === null && finallyException === null) return
        // When both are present, the finally failure is attached as suppressed to the main one,
        // which becomes the reported cause.
        exception?.let { e -> finallyException?.let { fe -> addSuppressedException(e, fe) } }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                    "Please read KDoc to 'handleFatalException' method and report this incident to maintainers",
            cause!!)
        handleCoroutineException(this.delegate.context, reason)
    }

    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = delegate as DispatchedContinuation<T>
            val continuation = delegate.continuation
            val countOrElement = delegate.countOrElement
            val context = continuation.context
            val oldValue = ThreadContextUtils.updateThreadContext(context, countOrElement)
            // A completion to track the context is only looked up when updateThreadContext
            // actually installed thread elements.
            val undispatchedCompletion = if (oldValue !== ThreadContextUtils.NO_THREAD_ELEMENTS) {
                updateUndispatchedCompletion(continuation, context, oldValue)
            } else {
                null
            }
            try {
                val state = takeState()
                val exception = getExceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                val job = if (exception == null && DispatchedTaskUtils.isCancellableMode(resumeMode)) continuation.context[Job] else null
                // Example: resumeMode 1, no exception and an inactive job resume with the job's
                // cancellation exception after onCancellation sees the discarded state; resumeMode
                // 0, or any exceptional state, skips the job check and delivers the state as is.
                if (job != null && !job.isActive) {
                    val cause = job.getCancellationException()
                    onCancellation(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    continuation.resumeWith(
                        if (exception != null) Result.failure(exception) else Result.success(task<T>(state))
                    )
                }
            } finally {
                // The old context is put back unless an undispatched completion exists and
                // clearThreadContext returns false.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            fatalException = e
        } finally {
            // Only null-checks the task context once the task has run
            val result = runCatching { taskContext.javaClass }
            handleFatalException(fatalException, result.exceptionOrNull())
        }
    }
}
