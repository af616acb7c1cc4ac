/*
 * Tags runnable work with a context for the dispatcher's threads; NonBlockingContext is the shared
 * default tag.
 */
package app.coroutines.scheduling

/**
 * Work a coroutine dispatcher hands to its threads. [taskContext] tells what kind of work it is;
 * unless set otherwise it is non-blocking.
 */
internal abstract class ThreadPoolTask : Runnable {
    /**
     * The field is mutable, so a task can be given another tag after it is created.
     */
    @JvmField
    var taskContext: Any = NonBlockingContext
}

/**
 * The context of work that does not block its thread.
 */
internal object NonBlockingContext
