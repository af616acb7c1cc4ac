/*
 * Typed key-value preferences. Key compares by name alone, so two keys with the same name but
 * different T read the same entry. MutablePreferences keeps one map that set and remove may edit
 * only while the AtomicBoolean is false. freeze sets it for good, and reads, asMap, equality and
 * toString keep working after that.
 */
package datastore.preferences

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Values stored by typed key. A Preferences read from a store can't be changed; a change is made
 * on a [MutablePreferences] copy, which the store freezes once it has taken it.
 */
abstract class Preferences internal constructor() {
    /**
     * The name of one value and, through [T], its type.
     */
    class Key<T>(val name: String) {
        override fun equals(other: Any?): Boolean = other is Key<*> && name == other.name

        override fun hashCode(): Int = name.hashCode()

        override fun toString(): String = name
    }

    abstract operator fun <T> contains(key: Key<T>): Boolean

    abstract operator fun <T> get(key: Key<T>): T?

    abstract fun asMap(): Map<Key<*>, Any>
}

/**
 * Preferences that can be changed until they are frozen; after [freeze] a change throws.
 */
class MutablePreferences internal constructor(
    private val preferencesMap: MutableMap<Key<*>, Any> = mutableMapOf(),
    startFrozen: Boolean = true
) : Preferences() {
    /**
     * Starts frozen by default, so a caller must pass false to get a copy that set and remove
     * accept.
     */
    private val frozen = AtomicBoolean(startFrozen)

    internal fun freeze() {
        frozen.set(true)
    }

    private fun checkNotFrozen() {
        check(!frozen.get()) { "Do mutate preferences once returned to DataStore." }
    }

    override fun <T> contains(key: Key<T>): Boolean = preferencesMap.containsKey(key)

    /**
     * The cast is unchecked, so a wrong type only shows up as a ClassCastException where the
     * caller uses the value. This happens when the value was stored under a same-named key of
     * another type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Key<T>): T? = preferencesMap[key] as T?

    override fun asMap(): Map<Key<*>, Any> = java.util.Collections.unmodifiableMap(LinkedHashMap(preferencesMap))

    operator fun <T> set(key: Key<T>, value: T) {
        checkNotFrozen()
        // Setting null removes the entry, so contains then returns false. For example, set(k,
        // null) after set(k, 5) leaves no k.
        if (value == null) preferencesMap.remove(key) else preferencesMap[key] = value as Any
    }

    fun <T> remove(key: Key<T>): T? {
        // The frozen check comes first, so a frozen copy throws even when the key is absent.
        // Otherwise the previous value is returned, or null if there was none.
        checkNotFrozen()
        @Suppress("UNCHECKED_CAST")
        return preferencesMap.remove(key) as T?
    }

    /**
     * Only the map's contents count. A frozen and an unfrozen copy with the same entries are equal
     * and hash alike.
     */
    override fun equals(other: Any?): Boolean = other is MutablePreferences && preferencesMap == other.preferencesMap

    override fun hashCode(): Int = preferencesMap.hashCode()

    /**
     * Prints one indented "name = value" line per entry between braces. An empty map prints the
     * two braces with two line breaks between them.
     */
    override fun toString(): String = preferencesMap.entries.joinToString(", ", "{\n", "\n}") { "  ${it.key.name} = ${it.value}" }
}
