// Stand-in for Markwon's MarkwonVisitor (markwon-core is an AAR with resources, which can't run
// here): walks the commonmark tree, letting each node's visitor append text and set spans.
package io.noties.markwon;

import android.text.SpannableStringBuilder;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import org.commonmark.node.Node;
import org.commonmark.node.Visitor;

public interface MarkwonVisitor extends Visitor {
  interface NodeVisitor<N extends Node> {
    void visit(@NonNull MarkwonVisitor visitor, @NonNull N n);
  }

  interface Builder {
    @NonNull
    <N extends Node> Builder on(@NonNull Class<N> node, @Nullable NodeVisitor<? super N> nodeVisitor);
  }

  @NonNull MarkwonConfiguration configuration();

  @NonNull SpannableStringBuilder builder();

  void visitChildren(@NonNull Node node);

  boolean hasNext(@NonNull Node node);

  void ensureNewLine();

  void forceNewLine();

  int length();

  /** Sets a span, or each span of an Object[], from start to the current end. */
  void setSpans(int start, @Nullable Object spans);

  void blockStart(@NonNull Node node);

  void blockEnd(@NonNull Node node);
}
