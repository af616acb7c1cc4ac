// Stand-in for Markwon's CorePlugin (markwon-core is an AAR with resources, which can't run here):
// renders commonmark's core nodes into framework spans and makes links clickable.
package io.noties.markwon.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.LineBackgroundSpan;
import android.text.style.QuoteSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.widget.TextView;
import androidx.annotation.NonNull;
import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.spans.LinkSpan;
import org.commonmark.node.*;

public class CorePlugin extends AbstractMarkwonPlugin {
  private static final float[] HEADING_SIZES = {2f, 1.5f, 1.17f, 1f, .83f, .67f};
  private static final int CODE_BACKGROUND = 0x1A808080;
  private static final int QUOTE_COLOR = 0x66808080;

  @NonNull
  public static CorePlugin create() {
    return new CorePlugin();
  }

  @Override
  public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {
    MarkwonVisitor.NodeVisitor<Node> block = (v, n) -> {
      v.blockStart(n);
      v.visitChildren(n);
      v.blockEnd(n);
    };
    builder
        .on(Text.class, (v, n) -> v.builder().append(n.getLiteral()))
        .on(StrongEmphasis.class, (v, n) -> styled(v, n, new StyleSpan(Typeface.BOLD)))
        .on(Emphasis.class, (v, n) -> styled(v, n, new StyleSpan(Typeface.ITALIC)))
        .on(Code.class, (v, n) -> {
          int start = v.length();
          v.builder().append('\u00a0').append(n.getLiteral()).append('\u00a0');
          v.setSpans(start, new Object[] {new TypefaceSpan("monospace"), new BackgroundColorSpan(CODE_BACKGROUND)});
        })
        .on(FencedCodeBlock.class, (v, n) -> codeBlock(v, n, n.getLiteral()))
        .on(IndentedCodeBlock.class, (v, n) -> codeBlock(v, n, n.getLiteral()))
        .on(Paragraph.class, (v, n) -> {
          boolean tight = n.getParent() != null && n.getParent().getParent() instanceof ListBlock
              && ((ListBlock) n.getParent().getParent()).isTight();
          if (!tight) v.blockStart(n);
          v.visitChildren(n);
          if (!tight) v.blockEnd(n);
        })
        .on(Heading.class, (v, n) -> {
          v.blockStart(n);
          int start = v.length();
          v.visitChildren(n);
          float size = HEADING_SIZES[Math.max(1, Math.min(6, n.getLevel())) - 1];
          v.setSpans(start, new Object[] {new RelativeSizeSpan(size), new StyleSpan(Typeface.BOLD)});
          v.blockEnd(n);
        })
        .on(SoftLineBreak.class, (v, n) -> v.builder().append(' '))
        .on(HardLineBreak.class, (v, n) -> v.ensureNewLine())
        .on(BlockQuote.class, (v, n) -> {
          v.blockStart(n);
          int start = v.length();
          v.visitChildren(n);
          MarkwonTheme theme = v.configuration().theme();
          v.setSpans(start, new QuoteSpan(QUOTE_COLOR, theme.blockQuoteWidth, Math.max(0, theme.blockMargin - theme.blockQuoteWidth)));
          v.blockEnd(n);
        })
        .on(BulletList.class, block)
        .on(OrderedList.class, block)
        .on(ListItem.class, (v, n) -> {
          int start = v.length();
          v.visitChildren(n);
          String number = null;
          if (n.getParent() instanceof OrderedList) {
            Integer first = ((OrderedList) n.getParent()).getMarkerStartNumber();
            int index = 0;
            for (Node p = n.getPrevious(); p != null; p = p.getPrevious()) index++;
            number = ((first == null ? 1 : first) + index) + ".";
          }
          v.setSpans(start, new ListItemSpan(v.configuration().theme(), number));
          if (v.hasNext(n)) v.ensureNewLine();
        })
        .on(ThematicBreak.class, (v, n) -> {
          v.blockStart(n);
          int start = v.length();
          v.builder().append('\u00a0');
          int height = v.configuration().theme().thematicBreakHeight;
          v.setSpans(start, (LineBackgroundSpan) (canvas, paint, left, right, top, baseline, bottom, text, s, e, line) -> {
            int middle = (top + bottom) / 2;
            int color = paint.getColor();
            paint.setColor(QUOTE_COLOR);
            canvas.drawRect(left, middle - height / 2f, right, middle + height / 2f, paint);
            paint.setColor(color);
          });
          v.blockEnd(n);
        })
        .on(Link.class, (v, n) -> {
          int start = v.length();
          v.visitChildren(n);
          v.setSpans(start, new LinkSpan(n.getDestination(), v.configuration().linkResolver()));
        })
        .on(HtmlBlock.class, (v, n) -> {})
        .on(HtmlInline.class, (v, n) -> {});
  }

  private static void styled(MarkwonVisitor v, Node n, Object span) {
    int start = v.length();
    v.visitChildren(n);
    v.setSpans(start, span);
  }

  private static void codeBlock(MarkwonVisitor v, Node n, String literal) {
    v.blockStart(n);
    int start = v.length();
    v.builder().append(literal.endsWith("\n") ? literal.substring(0, literal.length() - 1) : literal);
    v.setSpans(start, new Object[] {new TypefaceSpan("monospace"), new BackgroundColorSpan(CODE_BACKGROUND),
        new LeadingMarginSpan.Standard(v.configuration().theme().codeBlockMargin)});
    v.blockEnd(n);
  }

  @Override
  public void afterSetText(@NonNull TextView textView) {
    if (textView.getMovementMethod() == null) textView.setMovementMethod(LinkMovementMethod.getInstance());
  }

  /** A list item's margin with its bullet, or its number for an ordered list, on the first line. */
  private static final class ListItemSpan implements LeadingMarginSpan {
    private final MarkwonTheme theme;
    private final String number;

    ListItemSpan(MarkwonTheme theme, String number) {
      this.theme = theme;
      this.number = number;
    }

    @Override
    public int getLeadingMargin(boolean first) {
      return theme.blockMargin;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
        CharSequence text, int start, int end, boolean first, Layout layout) {
      if (!first || !(text instanceof Spanned) || ((Spanned) text).getSpanStart(this) != start) return;
      Paint.Style style = p.getStyle();
      if (number != null) {
        float width = p.measureText(number);
        c.drawText(number, dir > 0 ? x + theme.blockMargin - width - theme.blockMargin / 4f : x - theme.blockMargin + theme.blockMargin / 4f, baseline, p);
      } else {
        int size = theme.bulletWidth(bottom - top);
        float left = x + dir * (theme.blockMargin - size) / 2f;
        p.setStyle(Paint.Style.FILL);
        c.drawCircle(left + dir * size / 2f, (top + bottom) / 2f, size / 2f, p);
      }
      p.setStyle(style);
    }
  }
}
