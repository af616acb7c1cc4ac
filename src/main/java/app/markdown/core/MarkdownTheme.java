/*
 * Holds fixed pixel sizes copied from a builder, and derives the bullet size from them and the
 * line height.
 */
package app.markdown.core;

/**
 * Sizes, in pixels, the markdown spans are drawn with.
 */
public final class MarkdownTheme {
    public final int codeBlockMargin;
    public final int blockMargin;
    public final int blockQuoteWidth;
    public final int listItemStrokeWidth;
    public final int thematicBreakHeight;
    public final int bulletWidth;

    /**
     * Copies the builder's values once; later builder changes do not reach the theme.
     */
    public MarkdownTheme(Builder builder) {
        this.codeBlockMargin = builder.codeBlockMargin;
        this.blockMargin = builder.blockMargin;
        this.blockQuoteWidth = builder.blockQuoteWidth;
        this.listItemStrokeWidth = builder.listItemStrokeWidth;
        this.thematicBreakHeight = builder.thematicBreakHeight;
        this.bulletWidth = builder.bulletWidth;
    }

    /**
     * The bullet size for a line of the given height: the set width, at most half of the smaller
     * of the block margin and the line height, which is also the size when no width is set.
     */
    public final int bulletWidth(int lineHeight) {
        // Example: blockMargin 40 and lineHeight 30 give max 15; a bulletWidth of 0 or 20 yields
        // 15, one of 10 yields 10. Integer division rounds down, so odd sizes lose half a pixel.
        int max = Math.min(this.blockMargin, lineHeight) / 2;
        return (this.bulletWidth == 0 || this.bulletWidth > max) ? max : this.bulletWidth;
    }

    public static final class Builder {
        public int codeBlockMargin;
        public int blockMargin;
        public int blockQuoteWidth;
        public int listItemStrokeWidth;
        public int headingBreakHeight;
        public int thematicBreakHeight;
        public int bulletWidth;
    }
}
