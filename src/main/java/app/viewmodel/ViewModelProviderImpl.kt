/*
 * Looks up a ViewModel by key in a ViewModelStore, and creates and stores one through the factory
 * when the key is missing or holds another type. A hit is passed to the factory's onRequery when
 * it supports that; a miss builds the model with the given extras plus the key under ViewModelKey.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.viewmodel.internal.ViewModelKey
import kotlin.reflect.KClass

internal class ViewModelProviderImpl(
    private val store: ViewModelStore,
    private val factory: ViewModelProvider.Factory,
    private val extras: CreationExtras
) {
    @Suppress("UNCHECKED_CAST")
    operator fun <T : ViewModel> get(viewModelClass: KClass<T>, key: String): T {
        val viewModel = store[key]
        // isInstance is false for a null entry, so the !! below only runs on a stored object.
        return if (viewModelClass.isInstance(viewModel)) {
            if (factory is ViewModelProvider.OnRequeryFactory) {
                factory.onRequery(viewModel!!)
            }
            viewModel as T
        } else {
            val mutableExtras = MutableCreationExtras(extras)
            mutableExtras[ViewModelKey] = key
            // Fall back to the older create overloads for factories that don't implement the newer ones.
            val newViewModel = try {
                // Each AbstractMethodError drops to an older overload: KClass with extras, then
                // Class with extras, then Class alone.
                factory.create(viewModelClass, mutableExtras)
            } catch (e: AbstractMethodError) {
                try {
                    factory.create(viewModelClass.java, mutableExtras)
                } catch (e: AbstractMethodError) {
                    factory.create(viewModelClass.java)
                }
            }
            // put replaces whatever instance of a different type was stored under the same key.
            store.put(key, newViewModel)
            newViewModel
        }
    }
}
