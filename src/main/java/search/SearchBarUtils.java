/*
 * Sets the search bar's horizontal handwriting bounds offsets, leaving top and bottom at zero.
 */
package search;

import com.google.android.material.search.SearchBar;

public final class SearchBarUtils {

  public static void applyHandwritingOffsets(SearchBar searchBar, float left, float right) {
    searchBar.setHandwritingBoundsOffsets(left, 0f, right, 0f);
  }
}
