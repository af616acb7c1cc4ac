/*
 * Turns a tapped link into an ACTION_VIEW intent for the parsed URI and starts it from the tapped
 * view's context.
 */
package app.markdown;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.util.Log;
import android.view.View;

/**
 * The default link resolver: opens the link in whatever app views it, or logs when none can.
 */
public final class DefaultLinkResolver implements LinkResolver {
    @Override // app.markdown.LinkResolver
    public final void resolve(View view, String link) {
        Context context = view.getContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // Browser.EXTRA_APPLICATION_ID names this app to the browser, which lets it reuse one
        // window for links coming from the same app.
        intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // A link that no app handles is only logged; the tap then does nothing.
            Log.w("LinkResolver", "Activity was not found for the link: '" + link + "'");
        }
    }
}
