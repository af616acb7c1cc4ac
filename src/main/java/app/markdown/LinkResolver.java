/*
 * The action run when a LinkSpan in rendered text is tapped.
 */
package app.markdown;

import android.view.View;

/**
 * Handles a tap on a link in rendered markdown.
 */
public interface LinkResolver {
    void resolve(View view, String link);
}
