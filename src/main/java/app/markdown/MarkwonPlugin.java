/*
 * Lets each plugin set the theme, the configuration, node handlers and span factories, change the
 * source text, and act after rendering and around setting the text on a TextView.
 */
package app.markdown;

import android.text.Spanned;
import android.widget.TextView;

import app.markdown.core.MarkdownTheme;

/**
 * One step of the markdown pipeline; MarkdownRenderer calls each hook on every plugin, in order.
 */
public interface MarkwonPlugin {
    void configureTheme(MarkdownTheme.Builder builder);

    void configureMarkwon(Markwon.Builder builder);

    void configureVisitor(RenderVisitor.Builder builder);

    void configureSpans(SpanFactoryMap.Builder builder);

    String processMarkdown(String markdown);

    void afterRender(RenderVisitor visitor);

    void beforeSetText(TextView textView, Spanned markdown);

    void afterSetText(TextView textView);
}
