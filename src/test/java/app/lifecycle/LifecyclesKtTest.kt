/*
 * Checks the awaitStarted suspend extension on Lifecycle, using a bare LifecycleOwner whose
 * registry state the test sets by hand. Each coroutine is launched undispatched on the unconfined
 * dispatcher. Its body runs on the test thread up to the first suspension and resumes on that
 * thread inside setCurrentState, so every assertion can follow a state change directly, without
 * waiting.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class LifecyclesKtTest {
    /**
     * Exposes its registry so tests can move states directly.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun waitsUntilTheLifecycleIsStarted() {
        val owner = Owner()
        owner.registry.setCurrentState(Lifecycle.State.CREATED)
        var started = false

        val job = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            owner.lifecycle.awaitStarted()
            started = true
        }
        // CREATED is below STARTED, so the coroutine is still suspended.
        assertFalse(started)

        // Moving to RESUMED passes through STARTED, which resumes the waiter.
        owner.registry.setCurrentState(Lifecycle.State.RESUMED)
        assertTrue(started)
        assertTrue(job.isCompleted)
    }

    @Test
    fun returnsAtOnceWhenAlreadyStartedAndDetachesOnCancel() {
        val owner = Owner()
        owner.registry.setCurrentState(Lifecycle.State.STARTED)
        var started = false
        GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            owner.lifecycle.awaitStarted()
            started = true
        }
        // The owner is already STARTED, so awaitStarted returns without suspending and the flag is
        // set before launch returns.
        assertTrue(started)

        val waiting = Owner()
        waiting.registry.setCurrentState(Lifecycle.State.CREATED)
        var resumed = false
        val job = GlobalScope.launch(Dispatchers.Unconfined, CoroutineStart.UNDISPATCHED) {
            waiting.lifecycle.awaitStarted()
            resumed = true
        }
        // After the job is cancelled, reaching STARTED no longer runs the rest of the body.
        job.cancel()
        waiting.registry.setCurrentState(Lifecycle.State.STARTED)
        assertFalse(resumed)
        assertTrue(job.isCancelled)
    }
}
