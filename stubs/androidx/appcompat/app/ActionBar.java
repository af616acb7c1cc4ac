// Stand-in for androidx.appcompat.app.ActionBar (appcompat is an AAR with resources, which can't run here): passes each call to the activity's framework android.app.ActionBar.
package androidx.appcompat.app;

import android.graphics.drawable.Drawable;

/**
 * A concrete class with four calls here, where the library's ActionBar is abstract.
 */
public class ActionBar {
    final android.app.ActionBar mFrameworkBar;

    ActionBar(android.app.ActionBar frameworkBar) { mFrameworkBar = frameworkBar; }
    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) { mFrameworkBar.setDisplayHomeAsUpEnabled(showHomeAsUp); }
    public void setHomeAsUpIndicator(Drawable indicator) { mFrameworkBar.setHomeAsUpIndicator(indicator); }
    public void show() { mFrameworkBar.show(); }
    public void hide() { mFrameworkBar.hide(); }
}
