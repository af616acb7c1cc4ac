/*
 * Subclasses DispatchedTask with a fixed state and a recording continuation, then runs the task
 * either directly or through DispatchedTaskUtils.dispatchResume. Recorder keeps each Result and
 * the ThreadName value seen while resuming. Task records what onCancellation receives. ThreadName
 * is a thread-context element that swaps a ThreadLocal in and out.
 */
package app.coroutines

import app.coroutines.dispatch.CompletedExceptionally
import app.coroutines.dispatch.DispatchedTask
import app.coroutines.internal.DispatchedTaskUtils
import app.coroutines.support.DispatchedContinuation
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadContextElement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * A dispatched task resuming its continuation: with its state, with a failure, with the
 * cancellation of a job that has ended, and with the thread-context elements installed while it
 * resumes.
 */
class DispatchedTaskTest {

    /**
     * The context defaults to empty. Passing a Job or a ThreadName puts it in the context that the
     * task consults.
     */
    private class Recorder(override val context: CoroutineContext = EmptyCoroutineContext) : Continuation<String> {
        val results = mutableListOf<Result<String>>()
        var nameWhileResuming: String? = null

        override fun resumeWith(result: Result<String>) {
            nameWhileResuming = ThreadName.current.get()
            results.add(result)
        }
    }

    /**
     * The delegate wraps the recorder in a DispatchedContinuation, and takeState always returns
     * the state given at construction.
     */
    private class Task(private val state: Any?, continuation: Continuation<String>, mode: Int = 1) : DispatchedTask<String>(mode) {
        override val delegate: Continuation<String> = DispatchedContinuation(continuation)
        val cancelled = mutableListOf<Any?>()

        override fun takeState(): Any? = state

        override fun onCancellation(state: Any?, cause: CancellationException?) {
            cancelled.add(state)
        }
    }

    private class ThreadName(val name: String) : ThreadContextElement<String?> {
        companion object Key : CoroutineContext.Key<ThreadName> {
            val current = ThreadLocal<String?>()
        }

        override val key: CoroutineContext.Key<*> get() = Key

        /**
         * Returns the previous value, so restoreThreadContext can put it back after the resume.
         */
        override fun updateThreadContext(context: CoroutineContext): String? {
            val old = current.get()
            current.set(name)
            return old
        }

        override fun restoreThreadContext(context: CoroutineContext, oldState: String?) {
            current.set(oldState)
        }
    }

    @Test
    fun runResumesWithTheStateOrTheFailure() {
        val ok = Recorder()
        Task("lesson 3", ok).run()
        assertEquals(listOf(Result.success("lesson 3")), ok.results)

        val failed = Recorder()
        val error = IllegalStateException("no network")
        // CompletedExceptionally marks a failure: the continuation resumes with that same
        // exception, not with the wrapper.
        Task(CompletedExceptionally(error), failed).run()
        assertEquals(error, failed.results.single().exceptionOrNull())
    }

    @Test
    fun anEndedJobCancelsACancellableResume() {
        val job = Job().apply { cancel() }
        val recorder = Recorder(job)
        val task = Task("dropped", recorder, mode = 1)

        // The job was cancelled before the run. So in mode 1 the continuation gets a
        // CancellationException instead of the state, and onCancellation receives that state.
        task.run()

        assertTrue(recorder.results.single().exceptionOrNull() is CancellationException)
        assertEquals(listOf<Any?>("dropped"), task.cancelled)

        val atomic = Recorder(job)
        // Mode 0 resumes with the state even though the same job is cancelled.
        Task("kept", atomic, mode = 0).run()
        assertEquals(listOf(Result.success("kept")), atomic.results)
    }

    @Test
    fun threadContextIsInstalledWhileResumingAndRestoredAfter() {
        ThreadName.current.set("main")
        val recorder = Recorder(ThreadName("lesson-loader"))
        val task = Task("done", recorder)

        // With true, the ThreadName in the recorder's context is set while resuming, and the
        // earlier "main" is restored afterwards.
        DispatchedTaskUtils.dispatchResume(task, task.delegate, true)

        assertEquals("lesson-loader", recorder.nameWhileResuming)
        assertEquals("main", ThreadName.current.get())
        assertEquals(listOf(Result.success("done")), recorder.results)
        // Mode 2 also counts as cancellable.
        assertTrue(DispatchedTaskUtils.isCancellableMode(2))

        val direct = Recorder()
        // With false, and the recorder passed as the continuation, the state still arrives as a
        // plain success.
        DispatchedTaskUtils.dispatchResume(Task("plain", direct), direct, false)
        assertEquals(listOf(Result.success("plain")), direct.results)
    }
}
