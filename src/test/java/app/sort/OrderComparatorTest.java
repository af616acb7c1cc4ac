/*
 * Sorts three integers with NaturalOrderComparator and ReverseOrderComparator. It also checks that
 * reversed() on each INSTANCE hands back the other one, and that comparing null throws
 * NullPointerException.
 */
package app.sort;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class OrderComparatorTest {

    @Test
    public void sortsAscendingAndDescendingAndReversesToTheOtherSingleton() {
        // The raw List cast lets the Integer list pass as Comparable<Object>, the element type
        // these comparators take.
        List<Comparable<Object>> values = new ArrayList<>((List) Arrays.asList(3, 1, 2));
        values.sort(NaturalOrderComparator.INSTANCE);
        assertEquals(Arrays.asList(1, 2, 3), values);
        values.sort(ReverseOrderComparator.INSTANCE);
        assertEquals(Arrays.asList(3, 2, 1), values);
        assertSame(ReverseOrderComparator.INSTANCE, NaturalOrderComparator.INSTANCE.reversed());
        assertSame(NaturalOrderComparator.INSTANCE, ReverseOrderComparator.INSTANCE.reversed());
    }

    @Test(expected = NullPointerException.class)
    public void rejectsNull() {
        NaturalOrderComparator.INSTANCE.compare(null, (Comparable) 1);
    }
}
