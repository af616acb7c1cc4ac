/*
 * Checks that SearchBarUtils.applyHandwritingOffsets sets only the left and right handwriting
 * bound offsets of a SearchBar.
 */
package search;

import static org.junit.Assert.assertEquals;

import com.google.android.material.search.SearchBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchBarUtilsTest {
    @Test
    public void onlyTheLeftAndRightHandwritingBoundsMove() {
        SearchBar searchBar = new SearchBar(RuntimeEnvironment.getApplication());

        SearchBarUtils.applyHandwritingOffsets(searchBar, 16f, 24f);

        // 16 and 24 land on left and right in argument order; top and bottom keep the view's
        // default of 0.
        assertEquals(16f, searchBar.getHandwritingBoundsOffsetLeft(), 0f);
        assertEquals(0f, searchBar.getHandwritingBoundsOffsetTop(), 0f);
        assertEquals(24f, searchBar.getHandwritingBoundsOffsetRight(), 0f);
        assertEquals(0f, searchBar.getHandwritingBoundsOffsetBottom(), 0f);
    }
}
