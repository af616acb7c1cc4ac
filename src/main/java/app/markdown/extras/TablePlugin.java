/*
 * Lays out tables as plain text through three handlers: the table as a block, each row starting a
 * line, and cells joined by a separator.
 */
package app.markdown.extras;

import android.graphics.Typeface;
import android.text.style.StyleSpan;

import app.markdown.AbstractPlugin;
import app.markdown.RenderVisitor;

import org.commonmark.ext.gfm.tables.TableBlock;
import org.commonmark.ext.gfm.tables.TableCell;
import org.commonmark.ext.gfm.tables.TableRow;

/**
 * Renders GFM tables (BlockParser parses them with commonmark's tables extension): each row on its
 * own line, cells apart, the header cells bold.
 */
public final class TablePlugin extends AbstractPlugin {
    @Override // app.markdown.AbstractPlugin, app.markdown.MarkwonPlugin
    public final void configureVisitor(RenderVisitor.Builder builder) {
        builder.on(TableBlock.class, (v, n) -> {
                    v.blockStart(n);
                    v.visitChildren(n);
                    v.blockEnd(n);
                })
                .on(TableRow.class, (v, n) -> {
                    // Breaks before every row but never at the very start of the text; the table's
                    // blockStart has already placed the first row.
                    v.ensureNewLine();
                    v.visitChildren(n);
                })
                .on(TableCell.class, (v, n) -> {
                    if (n.getPrevious() != null) {
                        // The separator goes before every cell except a row's first, so rows have
                        // no leading or trailing bar.
                        v.append(" \u2502 ");
                    }
                    int start = v.length();
                    v.visitChildren(n);
                    if (n.isHeader()) {
                        // Bold covers only the cell's own text, and setSpans skips an empty header
                        // cell.
                        v.setSpans(start, new StyleSpan(Typeface.BOLD));
                    }
                });
    }
}
