/*
 * Lazily builds a shared instance with double-checked locking over a volatile field.
 */
package app.util

/**
 * Base of a companion object that keeps one instance. The first getInstance call builds it from
 * that call's argument; later calls return the same instance and ignore their argument.
 */
open class SingletonHolder<T : Any, A>(private val creator: (A) -> T) {

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            // Checked again under the lock, so two first calls racing each other build only one
            // instance.
            instance ?: creator(arg).also { instance = it }
        }
    }
}
