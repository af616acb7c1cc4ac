// Stand-in for Material's SearchBar (Material is an AAR with resources, which can't run here): the toolbar a search field sits in.
package com.google.android.material.search;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.Toolbar;

public class SearchBar extends Toolbar {
    public SearchBar(Context context) { super(context); }
    /**
     * Uses Toolbar's default style, not Material's search bar style.
     */
    public SearchBar(Context context, AttributeSet attrs) { super(context, attrs); }
    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }
}
