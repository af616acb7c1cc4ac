/*
 * Pairs node handlers, which decide what text each commonmark node adds and where line breaks
 * fall, with span factories that style the range each handler reports. Three shared handler
 * shapes, inline, block and code, are reused across node types. The custom spans draw from
 * MarkdownTheme sizes and restore the Paint afterwards.
 */
package app.markdown.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import app.markdown.AbstractPlugin;
import app.markdown.LinkResolver;
import app.markdown.RenderVisitor;
import app.markdown.SpanFactoryMap;

import org.commonmark.node.*;

/**
 * The core plugin, always first: renders commonmark's nodes (paragraphs, line breaks, emphasis,
 * code, headings, quotes, lists, thematic breaks, links) and makes the links clickable.
 */
public final class PriorityPlugin extends AbstractPlugin {
    /**
     * Relative text sizes for heading levels 1 to 6, indexed by level minus one.
     */
    private static final float[] HEADING_SIZES = {2f, 1.5f, 1.17f, 1f, .83f, .67f};
    private static final int CODE_BACKGROUND = 0x1A808080;
    private static final int QUOTE_COLOR = 0x66808080;

    @Override // app.markdown.AbstractPlugin, app.markdown.MarkwonPlugin
    public final void configureVisitor(RenderVisitor.Builder builder) {
        // Renders the children, then styles everything they produced; start is taken before
        // recursing, so nested spans end up inside this one.
        RenderVisitor.Handler<Node> inline = (v, n) -> {
            int start = v.length();
            v.visitChildren(n);
            v.setSpansForNode(n, start);
        };
        RenderVisitor.Handler<Node> block = (v, n) -> {
            v.blockStart(n);
            inline.visit(v, n);
            v.blockEnd(n);
        };
        // Registered only for the two code block types, so a node that is not fenced is cast as
        // indented.
        RenderVisitor.Handler<Node> code = (v, n) -> {
            v.blockStart(n);
            int start = v.length();
            String literal = n instanceof FencedCodeBlock ? ((FencedCodeBlock) n).getLiteral() : ((IndentedCodeBlock) n).getLiteral();
            // The literal ends in a newline; dropping it keeps the gap after the block to one
            // blank line. A literal "x = 1" plus a newline renders as "x = 1".
            v.append(literal.endsWith("\n") ? literal.substring(0, literal.length() - 1) : literal);
            v.setSpansForNode(n, start);
            v.blockEnd(n);
        };
        // Each on call replaces an earlier handler for the class. Soft breaks below become a
        // space, hard breaks a newline unless one is already there, and the empty HTML handlers
        // stop HTML and its children from rendering.
        builder.on(Text.class, (v, n) -> v.append(n.getLiteral()))
                .on(StrongEmphasis.class, inline)
                .on(Emphasis.class, inline)
                .on(Link.class, inline)
                .on(Code.class, (v, n) -> {
                    int start = v.length();
                    // Non-breaking spaces pad both sides inside the span, so the code background
                    // reaches one space past the text.
                    v.append("\u00a0" + n.getLiteral() + "\u00a0");
                    v.setSpansForNode(n, start);
                })
                .on(FencedCodeBlock.class, code)
                .on(IndentedCodeBlock.class, code)
                .on(Paragraph.class, (v, n) -> {
                    // A tight list's paragraphs sit on the item's lines without blank lines around.
                    if (n.getParent() != null && n.getParent().getParent() instanceof ListBlock && ((ListBlock) n.getParent().getParent()).isTight()) {
                        // Here the parent is the item and its parent the list; the text goes in
                        // with no block breaks and no spans of its own.
                        v.visitChildren(n);
                    } else {
                        block.visit(v, n);
                    }
                })
                .on(Heading.class, block)
                .on(BlockQuote.class, block)
                .on(BulletList.class, block)
                .on(OrderedList.class, block)
                .on(ListItem.class, (v, n) -> {
                    inline.visit(v, n);
                    // A line break separates items, but none follows the last; the list's own
                    // block end adds the break after it.
                    if (n.getNext() != null) {
                        v.ensureNewLine();
                    }
                })
                .on(ThematicBreak.class, (v, n) -> {
                    v.blockStart(n);
                    int start = v.length();
                    // A thematic break has no text, and setSpans ignores empty ranges, so one
                    // non-breaking space gives its span a line to draw on.
                    v.append("\u00a0");
                    v.setSpansForNode(n, start);
                    v.blockEnd(n);
                })
                .on(SoftLineBreak.class, (v, n) -> v.append(" "))
                .on(HardLineBreak.class, (v, n) -> v.ensureNewLine())
                .on(HtmlBlock.class, (v, n) -> { })
                .on(HtmlInline.class, (v, n) -> { });
    }

    @Override // app.markdown.AbstractPlugin, app.markdown.MarkwonPlugin
    public final void configureSpans(SpanFactoryMap.Builder builder) {
        // One factory for both code block kinds: monospace, the code background, and an indent of
        // codeBlockMargin on every line.
        SpanFactoryMap.SpanFactory codeBlock = (m, n) -> new Object[]{new TypefaceSpan("monospace"), new BackgroundColorSpan(CODE_BACKGROUND), new LeadingMarginSpan.Standard(m.theme.codeBlockMargin)};
        // Heading levels are clamped to 1 through 6: level 2 indexes 1.5, while level 9 counts as
        // 6 and gives 0.67.
        builder.put(StrongEmphasis.class, (m, n) -> new StyleSpan(Typeface.BOLD))
                .put(Emphasis.class, (m, n) -> new StyleSpan(Typeface.ITALIC))
                .put(Code.class, (m, n) -> new Object[]{new TypefaceSpan("monospace"), new BackgroundColorSpan(CODE_BACKGROUND)})
                .put(FencedCodeBlock.class, codeBlock)
                .put(IndentedCodeBlock.class, codeBlock)
                .put(Heading.class, (m, n) -> new Object[]{new RelativeSizeSpan(HEADING_SIZES[Math.max(1, Math.min(6, ((Heading) n).getLevel())) - 1]), new StyleSpan(Typeface.BOLD)})
                .put(BlockQuote.class, (m, n) -> new MarginSpan(m.theme, null, 0))
                .put(ListItem.class, (m, n) -> new MarginSpan(m.theme, listMarker(n), listLevel(n)))
                .put(ThematicBreak.class, (m, n) -> new ThematicBreakSpan(m.theme.thematicBreakHeight))
                .put(Link.class, (m, n) -> new LinkSpan(((Link) n).getDestination(), m.linkResolver));
    }

    // "1." style numbers for an ordered list's items; "" for a bullet.
    private static String listMarker(Node item) {
        if (!(item.getParent() instanceof OrderedList)) {
            return "";
        }
        // A null start number counts as 1, and each earlier sibling adds one, so the third item of
        // a list starting at 3 gets "5.".
        Integer first = ((OrderedList) item.getParent()).getMarkerStartNumber();
        int index = 0;
        for (Node previous = item.getPrevious(); previous != null; previous = previous.getPrevious()) {
            index++;
        }
        return ((first == null ? 1 : first) + index) + ".";
    }

    private static int listLevel(Node item) {
        int level = 0;
        // Starts above the item's own list, so a top-level item is level 0 and an item in a list
        // nested inside another item is level 1.
        for (Node parent = item.getParent().getParent(); parent != null; parent = parent.getParent()) {
            if (parent instanceof ListItem) {
                level++;
            }
        }
        return level;
    }

    @Override // app.markdown.AbstractPlugin, app.markdown.MarkwonPlugin
    public final void afterSetText(TextView textView) {
        // Taps reach LinkSpan.onClick only through a movement method such as LinkMovementMethod; a
        // method already set is left in place.
        if (textView.getMovementMethod() == null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    /**
     * A link whose tap goes to the configured link resolver.
     */
    public static final class LinkSpan extends URLSpan {
        public final LinkResolver resolver;

        public LinkSpan(String link, LinkResolver resolver) {
            super(link);
            this.resolver = resolver;
        }

        @Override // android.text.style.URLSpan
        public final void onClick(View widget) {
            this.resolver.resolve(widget, getURL());
        }
    }

    /**
     * The block margin of a quote (marker null: a stripe) or a list item (a number, or "" for a
     * bullet: a filled circle at the top level and a ring below it).
     */
    private static final class MarginSpan implements LeadingMarginSpan {
        private final MarkdownTheme theme;
        private final String marker;
        private final int level;

        MarginSpan(MarkdownTheme theme, String marker, int level) {
            this.theme = theme;
            this.marker = marker;
            this.level = level;
        }

        @Override // android.text.style.LeadingMarginSpan
        public final int getLeadingMargin(boolean first) {
            return this.theme.blockMargin;
        }

        @Override // android.text.style.LeadingMarginSpan
        public final void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            // The Paint is shared with text drawing, so its style, color and stroke width are
            // saved here and restored at the end.
            Paint.Style style = p.getStyle();
            int color = p.getColor();
            float strokeWidth = p.getStrokeWidth();
            if (this.marker == null) {
                p.setStyle(Paint.Style.FILL);
                p.setColor(QUOTE_COLOR);
                // Drawn on every line of the quote; with dir -1 for right-to-left text the stripe
                // extends left from x.
                c.drawRect(x, top, x + dir * this.theme.blockQuoteWidth, bottom, p);
            } else if (first && text instanceof Spanned && ((Spanned) text).getSpanStart(this) == start) {
                if (!this.marker.isEmpty()) {
                    float width = p.measureText(this.marker);
                    // Right-aligned a quarter margin before the text: margin 40, width 16 and x 0
                    // put it at 40 - 16 - 10 = 14.
                    c.drawText(this.marker, dir > 0 ? x + this.theme.blockMargin - width - this.theme.blockMargin / 4f : x - this.theme.blockMargin + this.theme.blockMargin / 4f, baseline, p);
                } else {
                    int size = this.theme.bulletWidth(bottom - top);
                    // Top-level bullets are filled and deeper ones drawn as rings with
                    // listItemStrokeWidth, centred in the margin.
                    p.setStyle(this.level == 0 ? Paint.Style.FILL : Paint.Style.STROKE);
                    p.setStrokeWidth(this.theme.listItemStrokeWidth);
                    c.drawCircle(x + dir * this.theme.blockMargin / 2f, (top + bottom) / 2f, size / 2f, p);
                }
            }
            p.setStyle(style);
            p.setColor(color);
            p.setStrokeWidth(strokeWidth);
        }
    }

    /**
     * A horizontal line of the theme's thematic break height across the middle of its line.
     */
    private static final class ThematicBreakSpan implements LineBackgroundSpan {
        private final int height;

        ThematicBreakSpan(int height) {
            this.height = height;
        }

        @Override // android.text.style.LineBackgroundSpan
        public final void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lineNumber) {
            int color = p.getColor();
            // Integer middle of the line: top 0, bottom 40 and height 4 give a bar from 18 to 22.
            int middle = (top + bottom) / 2;
            p.setColor(QUOTE_COLOR);
            c.drawRect(left, middle - this.height / 2f, right, middle + this.height / 2f, p);
            p.setColor(color);
        }
    }
}
