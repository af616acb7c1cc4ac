// Stand-in for androidx.lifecycle.ViewModel (lifecycle-viewmodel is an AAR with resources, which can't run here): an object that lives as long as its store and is told when it is cleared.
package androidx.lifecycle

abstract class ViewModel {
    @Volatile
    private var cleared = false

    protected open fun onCleared() {}

    /**
     * This only sets the flag and calls onCleared; the library also closes attached closeables.
     */
    fun clear() {
        cleared = true
        onCleared()
    }

    fun isCleared(): Boolean = cleared
}
