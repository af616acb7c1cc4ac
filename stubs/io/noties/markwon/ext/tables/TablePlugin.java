// Stand-in for Markwon's TablePlugin (markwon-ext-tables is an AAR, and Markwon's core has
// resources, which can't run here): parses GFM tables with commonmark's tables extension and shows
// each row on a line, cells apart, the header cells bold.
package io.noties.markwon.ext.tables;

import android.content.Context;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import androidx.annotation.NonNull;
import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import java.util.Collections;
import org.commonmark.ext.gfm.tables.TableBlock;
import org.commonmark.ext.gfm.tables.TableCell;
import org.commonmark.ext.gfm.tables.TableRow;
import org.commonmark.ext.gfm.tables.TablesExtension;
import org.commonmark.parser.Parser;

public class TablePlugin extends AbstractMarkwonPlugin {
  @NonNull
  public static TablePlugin create(@NonNull Context context) {
    return new TablePlugin();
  }

  @Override
  public void configureParser(@NonNull Parser.Builder builder) {
    builder.extensions(Collections.singleton(TablesExtension.create()));
  }

  @Override
  public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {
    builder
        .on(TableBlock.class, (v, n) -> {
          v.blockStart(n);
          v.visitChildren(n);
          v.blockEnd(n);
        })
        .on(TableRow.class, (v, n) -> {
          v.ensureNewLine();
          v.visitChildren(n);
        })
        .on(TableCell.class, (v, n) -> {
          if (n.getPrevious() != null) v.builder().append(" \u2502 ");
          int start = v.length();
          v.visitChildren(n);
          if (n.isHeader()) v.setSpans(start, new StyleSpan(Typeface.BOLD));
        });
  }
}
