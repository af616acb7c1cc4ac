/*
 * Holds the render-time settings built from the plugins' choices: the theme for sizes, the span
 * factory for each node type and the link resolver for taps.
 */
package app.markdown;

import app.coroutines.dispatch.DefaultSpanFactory;
import app.markdown.core.MarkdownTheme;
import app.markdown.extras.BlockFactory;
import app.markdown.extras.ListItemSpanFactory;
import app.markdown.media.ImageConfig;

/**
 * The configuration the render visitor reads: the theme, the span factories and the link resolver.
 */
public final class Markwon {
    public final MarkdownTheme theme;
    public final SpanFactoryMap spanFactories;
    public final LinkResolver linkResolver;

    /**
     * Copies only the theme, the span factories and the link resolver; the builder's other slots
     * are not kept.
     */
    public Markwon(Builder builder) {
        this.theme = builder.theme;
        this.spanFactories = builder.spanFactories;
        this.linkResolver = builder.linkResolver;
    }

    /**
     * Slots the plugins fill; MarkdownRenderer fills the ones left empty with defaults.
     */
    public static final class Builder {
        /**
         * The fields are public and start out null; nothing here checks them.
         */
        public MarkdownTheme theme;
        public SpanFactoryMap spanFactories;
        public BlockFactory blockFactory;
        public DefaultSpanFactory spanFactory;
        public LinkResolver linkResolver;
        public ImageConfig.Builder imageConfig;
        public ListItemSpanFactory listItemSpanFactory;
    }
}
