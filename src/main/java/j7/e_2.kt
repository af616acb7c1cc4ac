/*
 * Copies a collection's elements into a new or caller-supplied array by iterating, so the result
 * holds exactly the elements seen even if the collection reports a different size.
 */
@file:JvmName("e_2")

package j7

/**
 * Shared empty array returned for every empty input.
 */
@JvmField
public val a = arrayOfNulls<Any>(0)

public fun a(collection: Collection<*>): Array<Any?> {
    val thisSize = collection.size
    if (thisSize == 0) return a
    val iterator = collection.iterator()
    if (!iterator.hasNext()) return a
    var result = arrayOfNulls<Any>(thisSize)
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            // Grows by about half: after 4 slots, (4*3+1) ushr 1 = 6. Near the top of the Int
            // range the size is capped at Int.MAX_VALUE - 2, and OutOfMemoryError is thrown once
            // it is already there.
            val newSize = (i * 3 + 1).ushr(1).let {
                if (it <= i) {
                    if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                    Int.MAX_VALUE - 2
                } else it
            }
            result = result.copyOf(newSize)
        } else if (!iterator.hasNext()) {
            return result.copyOf(i)
        }
    }
}

/**
 * Fills array when it is large enough, otherwise a reflected array of the same component type. An
 * empty collection nulls slot 0 of array.
 */
public fun b(collection: Collection<*>, array: Array<Any?>): Array<out Any?> {
    val thisSize = collection.size
    if (thisSize == 0) {
        return array.also { if (it.isNotEmpty()) it[0] = null }
    }
    val iterator = collection.iterator()
    if (!iterator.hasNext()) {
        return array.also { if (it.isNotEmpty()) it[0] = null }
    }
    var result: Array<Any?> = if (thisSize <= array.size) {
        array
    } else {
        @Suppress("UNCHECKED_CAST")
        java.lang.reflect.Array.newInstance(array.javaClass.componentType, thisSize) as Array<Any?>
    }
    var i = 0
    while (true) {
        result[i++] = iterator.next()
        if (i >= result.size) {
            if (!iterator.hasNext()) return result
            result = result.copyOf(
                (i * 3 + 1).ushr(1).let {
                    if (it <= i) {
                        if (i >= Int.MAX_VALUE - 2) throw OutOfMemoryError()
                        Int.MAX_VALUE - 2
                    } else it
                }
            )
        } else if (!iterator.hasNext()) {
            // When the caller's array had room to spare, the slot after the last element is set to
            // null.
            if (result === array) {
                array[i] = null
                return array
            }
            return result.copyOf(i)
        }
    }
}
