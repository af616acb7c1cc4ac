/*
 * Markdown plugin that sets the theme's bullet width from a dimension resource of the given
 * context; MarkdownRenderer adds it so list bullets follow app resources.
 */
package app.deeplink;

import app.markdown.core.MarkdownTheme;

import android.content.Context;

import app.markdown.AbstractPlugin;

public final class ContextPlugin extends AbstractPlugin {
    public final Context context;

    public ContextPlugin(Context context) {
        this.context = context;
    }

    @Override // app.markdown.AbstractPlugin, app.markdown.MarkwonPlugin
    public final void configureTheme(MarkdownTheme.Builder builder) {
        builder.bulletWidth = this.context.getResources().getDimensionPixelSize(2131165767);
    }
}
