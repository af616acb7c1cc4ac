/*
 * Markdown plugin that sets the builder's link resolver to a LinkClickHandler around the given
 * listener; render only installs a default resolver when none is set, so this one is kept.
 */
package app.deeplink;

import app.markdown.AbstractPlugin;
import app.markdown.Markwon;

public final class LinkClickPlugin extends AbstractPlugin {
    public final MarkdownRenderer.OnLinkClickListener listener;

    public LinkClickPlugin(MarkdownRenderer.OnLinkClickListener onLinkClickListener) {
        this.listener = onLinkClickListener;
    }

    @Override // app.markdown.AbstractPlugin, app.markdown.MarkwonPlugin
    public final void configureMarkwon(Markwon.Builder builder) {
        builder.linkResolver = new LinkClickHandler(this.listener);
    }
}
