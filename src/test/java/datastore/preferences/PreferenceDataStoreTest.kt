/*
 * Tests the preference store wrapper against an in-memory DataStore. Two edits in a row must both
 * reach the stored data, with the second one building on the values the first left. The
 * MutablePreferences handed to an edit block must also reject writes once that edit is over.
 */
package datastore.preferences

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PreferenceDataStoreTest {
    /** A store that keeps its preferences in memory. */
    private class MemoryStore : DataStore<Preferences> {
        /**
         * It starts from frozen, empty preferences. updateData replaces the whole value with
         * whatever the transform returns, so a later read of data sees only the result of the last
         * edit.
         */
        val state = MutableStateFlow<Preferences>(MutablePreferences(startFrozen = true))
        override val data: Flow<Preferences> get() = state

        override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences {
            val updated = transform(state.value)
            state.value = updated
            return updated
        }
    }

    private val speed = Preferences.Key<Float>("KEY_VIDEO_PLAYBACK_SPEED")
    private val autoplay = Preferences.Key<Boolean>("VIDEO_AUTOPLAY_ENABLED")

    @Test
    fun anEditIsStoredAndThenFrozen() {
        // runBlocking lets the plain test method wait for the suspending helper to finish.
        runBlocking { editTwice() }
    }

    private suspend fun editTwice() {
        val store = PreferenceDataStore(MemoryStore())
        var edited: MutablePreferences? = null

        store.edit {
            it[speed] = 1.5f
            it[autoplay] = false
            edited = it
        }
        store.edit { it[speed] = 2f }

        val prefs = store.data.first()
        assertEquals(2f, prefs[speed])
        assertEquals(false, prefs[autoplay])
        assertThrows(IllegalStateException::class.java) { edited!![speed] = 0.5f }
    }
}
