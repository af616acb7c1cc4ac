/*
 * Edits a mutable copy of the current preferences and stores the result.
 */
package datastore.preferences

import androidx.datastore.core.DataStore

suspend fun DataStore<Preferences>.edit(
    block: suspend (MutablePreferences) -> Unit
): Preferences = updateData {
    MutablePreferences(it.asMap().toMutableMap(), false).apply { block(this) }
}
