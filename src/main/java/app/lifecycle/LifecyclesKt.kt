package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspends the calling coroutine until this lifecycle reaches [Lifecycle.State.STARTED].
 *
 * Returns immediately if the lifecycle is already in that state (or beyond it). Otherwise a
 * transient observer is registered and the coroutine is resumed from its onStart callback.
 * The observer is removed once the coroutine resumes or is cancelled.
 */
suspend fun Lifecycle.awaitStarted() {
  // If the state is already STARTED or later, no observer is ever registered.
  if (currentState.isAtLeast(Lifecycle.State.STARTED)) return
  // Declared outside the suspend block so finally can detach it on both resume and cancellation.
  var observer: LifecycleObserver? = null
  try {
    suspendCancellableCoroutine<Unit> { cont ->
      val startObserver = object : DefaultLifecycleObserver {
        override fun onStart(owner: LifecycleOwner) {
          cont.resume(Unit)
        }
      }
      observer = startObserver
      // A newly added observer receives events up to the current state, so a start that happens
      // after the check still resumes the coroutine.
      addObserver(startObserver)
    }
  } finally {
    observer?.let(::removeObserver)
  }
}
