// Stand-in for Markwon's MarkwonPlugin (markwon-core is an AAR with resources, which can't run
// here): the configuration and rendering steps a plugin can take part in.
package io.noties.markwon;

import android.text.Spanned;
import android.widget.TextView;
import androidx.annotation.NonNull;
import io.noties.markwon.core.MarkwonTheme;
import org.commonmark.parser.Parser;

public interface MarkwonPlugin {
  void configureParser(@NonNull Parser.Builder builder);

  void configureTheme(@NonNull MarkwonTheme.Builder builder);

  void configureConfiguration(@NonNull MarkwonConfiguration.Builder builder);

  void configureVisitor(@NonNull MarkwonVisitor.Builder builder);

  @NonNull
  String processMarkdown(@NonNull String markdown);

  void beforeSetText(@NonNull TextView textView, @NonNull Spanned markdown);

  void afterSetText(@NonNull TextView textView);
}
