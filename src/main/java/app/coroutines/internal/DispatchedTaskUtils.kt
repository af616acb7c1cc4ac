package app.coroutines.internal

import app.coroutines.dispatch.DispatchedTask
import app.coroutines.dispatch.updateUndispatchedCompletion
import app.coroutines.support.DispatchedContinuation
import app.coroutines.support.ThreadContextUtils
import com.google.android.gms.internal.measurement.zzpn
import kotlin.coroutines.Continuation

/**
 * Shared resume helpers, also serving as a ValueSupplier.
 */
internal object DispatchedTaskUtils : ValueSupplier{

    /**
     * Checks whether the given resume mode is one of the cancellable modes (1 or 2).
     */
    fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2

    override fun get(): Any? {
        return zzpn.zze()
    }

    /**
     * Resumes [delegate] with the state taken from [task]. When [undispatched] is set, the
     * continuation is resumed directly within its thread context.
     */
    fun <T> dispatchResume(task: DispatchedTask<T>, delegate: Continuation<T>, undispatched: Boolean) {
        // An exceptional state resumes the delegate with its cause; any other state, null
        // included, resumes it with a value.
        val state = task.takeState()
        val exception = task.getExceptionalResult(state)
        val result = if (exception != null) Result.failure(exception) else Result.success(task.task<T>(state))
        if (undispatched) {
            // When undispatched is true, the delegate must be a DispatchedContinuation or this
            // cast throws.
            val dispatched = delegate as DispatchedContinuation<T>
            val continuation = dispatched.continuation
            val context = continuation.context
            // Installs the continuation's thread-context elements and keeps the previous values so
            // they can be restored.
            val oldValue = ThreadContextUtils.updateThreadContext(context, dispatched.countOrElement)
            // NO_THREAD_ELEMENTS means nothing was installed, so no completion needs to track the
            // context.
            val undispatchedCompletion = if (oldValue !== ThreadContextUtils.NO_THREAD_ELEMENTS) {
                updateUndispatchedCompletion(continuation, context, oldValue)
            } else {
                null
            }
            try {
                continuation.resumeWith(result)
            } finally {
                // Restores the context only if no undispatched completion holds it or that
                // completion says to clear it. Being in finally, this also runs when resumeWith
                // throws.
                if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                    ThreadContextUtils.restoreThreadContext(context, oldValue)
                }
            }
        } else {
            delegate.resumeWith(result)
        }
    }
}
