/*
 * Link resolver that LinkClickPlugin installs into the markdown builder; it ignores the clicked
 * view and forwards only the link text to the listener given to MarkdownRenderer.render.
 */
package app.deeplink;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.markdown.LinkResolver;

public final class LinkClickHandler implements LinkResolver {
    public final MarkdownRenderer.OnLinkClickListener listener;

    public LinkClickHandler(MarkdownRenderer.OnLinkClickListener onLinkClickListener) {
        this.listener = onLinkClickListener;
    }

    @Override // app.markdown.LinkResolver
    public final void resolve(View view, String link) {
        MarkdownRenderer.OnLinkClickListener onLinkClickListener = this.listener;
        // Both checks throw before the listener is called if the view or link is null.
        Intrinsics.checkNotNullParameter(view, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(link, "link");
        onLinkClickListener.onLinkClick(link);
    }
}
