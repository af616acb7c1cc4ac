// Stand-in for androidx.lifecycle.ViewModelStore (lifecycle-viewmodel is an AAR with resources, which can't run here): the view models of one owner by key; a replaced or cleared one is told.
package androidx.lifecycle

open class ViewModelStore {
    private val map = mutableMapOf<String, ViewModel>()

    fun put(key: String, viewModel: ViewModel) {
        val oldViewModel = map.put(key, viewModel)
        if (oldViewModel != null && oldViewModel !== viewModel) oldViewModel.clear()
    }

    operator fun get(key: String): ViewModel? = map[key]

    fun keys(): Set<String> = HashSet(map.keys)

    fun clear() {
        for (vm in map.values) vm.clear()
        map.clear()
    }
}
