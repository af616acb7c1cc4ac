/*
 * Gives every MarkwonPlugin hook a default with no effect, so a plugin such as PriorityPlugin,
 * TablePlugin or ImagePlugin writes only the hooks it uses.
 */
package app.markdown;

import android.text.Spanned;
import android.widget.TextView;

import app.markdown.core.MarkdownTheme;

/**
 * A plugin whose hooks do nothing and pass the markdown through unchanged; subclasses override
 * the hooks they need.
 */
public abstract class AbstractPlugin implements MarkwonPlugin {
    /**
     * The configure hooks receive builders and change them in place; doing nothing leaves every
     * slot as other plugins set it.
     */
    @Override // app.markdown.MarkwonPlugin
    public void configureTheme(MarkdownTheme.Builder builder) {
    }

    @Override // app.markdown.MarkwonPlugin
    public void configureMarkwon(Markwon.Builder builder) {
    }

    @Override // app.markdown.MarkwonPlugin
    public void configureVisitor(RenderVisitor.Builder builder) {
    }

    @Override // app.markdown.MarkwonPlugin
    public void configureSpans(SpanFactoryMap.Builder builder) {
    }

    /**
     * Returning the argument leaves the text as the plugin received it; an override returns its
     * changed text instead.
     */
    @Override // app.markdown.MarkwonPlugin
    public String processMarkdown(String markdown) {
        return markdown;
    }

    @Override // app.markdown.MarkwonPlugin
    public void afterRender(RenderVisitor visitor) {
    }

    @Override // app.markdown.MarkwonPlugin
    public void beforeSetText(TextView textView, Spanned markdown) {
    }

    @Override // app.markdown.MarkwonPlugin
    public void afterSetText(TextView textView) {
    }
}
