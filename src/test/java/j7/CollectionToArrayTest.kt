/*
 * Checks list-to-array conversion on string lists. An empty list must give back one shared empty
 * array, and a given array big enough is filled in place. A given array that is too short is left
 * untouched, while a new array of its component type holds the elements.
 */
package j7

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test

class CollectionToArrayTest {

    @Test
    fun copiesTheElementsAndSharesTheEmptyArray() {
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), a(listOf("a", "b", "c")))
        assertSame(a, a(emptyList<Any>()))
    }

    @Test
    fun reusesTheGivenArrayWhenItFitsAndMarksTheEnd() {
        val given = arrayOfNulls<Any>(4).also { it.fill("x") }
        val result = b(listOf("a", "b"), given)
        assertSame(given, result)
        // Two elements in a four-slot array: slots 0 and 1 take them, slot 2 becomes null, and
        // slot 3 keeps "x".
        assertArrayEquals(arrayOf<Any?>("a", "b", null, "x"), given)
    }

    @Test
    fun makesALargerArrayOfTheSameTypeWhenTheGivenOneIsShort() {
        @Suppress("UNCHECKED_CAST")
        val given = arrayOfNulls<String>(1) as Array<Any?>
        val result = b(listOf("a", "b", "c"), given)
        assertArrayEquals(arrayOf<Any?>("a", "b", "c"), result)
        assertSame(String::class.java, result.javaClass.componentType)
        assertNull(given[0])
    }
}
