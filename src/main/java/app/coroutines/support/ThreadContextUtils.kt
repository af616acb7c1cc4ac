/*
 * Saves and restores per-thread values around a coroutine's run. updateThreadContext installs
 * every ThreadContextElement and returns a token, which must later be passed to
 * restoreThreadContext with the same context. A context with no such elements costs one fold and
 * yields NO_THREAD_ELEMENTS, which restore skips.
 */
package app.coroutines.support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Installs a coroutine context's thread-context elements on the current thread while it runs, and
 * puts the thread's previous values back afterwards.
 */
internal object ThreadContextUtils {
    /**
     * Returned by [updateThreadContext] when the context has no thread-context elements, so there
     * is nothing to restore.
     */
    @JvmField
    val NO_THREAD_ELEMENTS = Any()

    /**
     * Returns the count as an Int boxed to Any, the form DispatchedContinuation.countOrElement
     * keeps.
     */
    fun threadContextElements(context: CoroutineContext): Any =
        context.fold(0) { count, element -> if (element is ThreadContextElement<*>) count + 1 else count }

    /**
     * Installs every thread-context element of [context] and returns what the thread held before,
     * or [NO_THREAD_ELEMENTS] when there are none ([countOrElement] of 0).
     */
    @Suppress("UNCHECKED_CAST")
    fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
        // A null count means none was cached, so the context is folded here.
        val count = countOrElement ?: threadContextElements(context)
        // count is Any, so this compares by equals with a boxed 0; any other count goes on to
        // install the elements.
        if (count == 0) return NO_THREAD_ELEMENTS
        val saved = ArrayList<Pair<ThreadContextElement<Any?>, Any?>>()
        // fold walks the elements in context order, and each element is saved together with the
        // thread value it replaced.
        context.fold(Unit) { _, element ->
            if (element is ThreadContextElement<*>) {
                val threadElement = element as ThreadContextElement<Any?>
                saved.add(threadElement to threadElement.updateThreadContext(context))
            }
        }
        return saved
    }

    /**
     * Puts back what [updateThreadContext] saved, last installed first.
     */
    @Suppress("UNCHECKED_CAST")
    fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
        if (oldState === NO_THREAD_ELEMENTS) return
        // asReversed undoes the installs in reverse: with elements A then B, B's value is put back
        // before A's.
        for ((element, state) in (oldState as List<Pair<ThreadContextElement<Any?>, Any?>>).asReversed()) {
            element.restoreThreadContext(context, state)
        }
    }
}
