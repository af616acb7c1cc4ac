/*
 * Static helper class that can't be instantiated. It replaces one menu item's icon with an
 * icon-font drawable.
 */
package ui;

import android.content.Context;
import android.view.Menu;

import com.bellevik.techcareergrowth.R;
import com.joanzapata.iconify.Icon;
import com.joanzapata.iconify.IconDrawable;

/**
 * Puts icon-font icons on action bar menu items.
 */
public final class MenuIcons {
    private MenuIcons() {
    }

    /**
     * Sets the item's icon to the icon-font glyph, in the action bar icon colour and size.
     */
    public static void setIcon(Menu menu, int itemId, Icon icon, Context context) {
        // findItem returns null for an id that is not in the menu, so itemId must belong to menu
        // or this throws NullPointerException.
        menu.findItem(itemId).setIcon(
                new IconDrawable(context, icon).colorRes(R.color.actionbar_icon_color).actionBarSize());
    }
}
