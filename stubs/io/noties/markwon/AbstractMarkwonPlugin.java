// Stand-in for Markwon's AbstractMarkwonPlugin (markwon-core is an AAR with resources, which can't
// run here): a plugin whose steps do nothing until overridden.
package io.noties.markwon;

import android.text.Spanned;
import android.widget.TextView;
import androidx.annotation.NonNull;
import io.noties.markwon.core.MarkwonTheme;
import org.commonmark.parser.Parser;

public abstract class AbstractMarkwonPlugin implements MarkwonPlugin {
  @Override public void configureParser(@NonNull Parser.Builder builder) {}
  @Override public void configureTheme(@NonNull MarkwonTheme.Builder builder) {}
  @Override public void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder) {}
  @Override public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {}
  @NonNull @Override public String processMarkdown(@NonNull String markdown) { return markdown; }
  @Override public void beforeSetText(@NonNull TextView textView, @NonNull Spanned markdown) {}
  @Override public void afterSetText(@NonNull TextView textView) {}
}
