/*
 * Wraps another DataStore of Preferences. Reads pass straight through, and each result of
 * updateData is frozen before the delegate stores it; the transform must return a
 * MutablePreferences, or the cast throws.
 */
package datastore.preferences

import androidx.datastore.core.DataStore
import kotlinx.coroutines.flow.Flow

internal class PreferenceDataStore(
    private val delegate: DataStore<Preferences>
) : DataStore<Preferences> {

    override val data: Flow<Preferences>
        get() = delegate.data

    override suspend fun updateData(
        transform: suspend (t: Preferences) -> Preferences
    ): Preferences {
        return delegate.updateData {
            transform(it).also { newPrefs ->
                // Stored preferences must not be mutated afterwards
                (newPrefs as MutablePreferences).freeze()
            }
        }
    }
}
