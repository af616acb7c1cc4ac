/*
 * Tests ViewModelProviderImpl over a ViewModelStore, with a factory that builds PlayerViewModel
 * from the ViewModelKey extra and records every model passed to onRequery. A lookup by class and
 * key creates the model once and stores it under that key. A second lookup of the same class
 * returns that model and calls onRequery. A different class under the same key replaces the stored
 * model and clears the old one.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.MutableCreationExtras
import app.viewmodel.internal.ViewModelKey
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class ViewModelProviderImplTest {
    class PlayerViewModel(val key: String?) : ViewModel()

    class OtherViewModel : ViewModel()

    private class Factory : ViewModelProvider.OnRequeryFactory(), ViewModelProvider.Factory {
        val requeried = mutableListOf<ViewModel>()

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T =
            (if (modelClass == PlayerViewModel::class.java) PlayerViewModel(extras[ViewModelKey]) else OtherViewModel()) as T

        override fun onRequery(viewModel: ViewModel) {
            requeried.add(viewModel)
        }
    }

    @Test
    fun makesAViewModelOnceAndHandsTheSameOneBack() {
        val store = ViewModelStore()
        val factory = Factory()
        val provider = ViewModelProviderImpl(store, factory, MutableCreationExtras())

        val first = provider[PlayerViewModel::class, "lesson"]
        val second = provider[PlayerViewModel::class, "lesson"]

        assertSame(first, second)
        assertEquals("lesson", first.key)
        assertSame(first, store["lesson"])
        // Only the second lookup found an existing model, so onRequery ran once, with first;
        // creation does not call it.
        assertEquals(listOf<ViewModel>(first), factory.requeried)
    }

    @Test
    fun anotherClassUnderTheKeyReplacesTheOldOne() {
        val store = ViewModelStore()
        val provider = ViewModelProviderImpl(store, Factory(), MutableCreationExtras())
        val player = provider[PlayerViewModel::class, "slot"]

        val other = provider[OtherViewModel::class, "slot"]

        assertNotSame(player, other)
        assertSame(other, store["slot"])
        assertTrue(player.isCleared())
    }
}
