// Part of the Markwon stand-in (markwon-core is an AAR with resources, which can't run here): the
// visitor that hands each commonmark node to the visitor the plugins registered for its class, or
// else visits its children.
package io.noties.markwon;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.Map;
import org.commonmark.node.*;

final class MarkwonVisitorImpl implements MarkwonVisitor {
  private final MarkwonConfiguration configuration;
  private final Map<Class<? extends Node>, NodeVisitor<Node>> nodes;
  private final SpannableStringBuilder builder = new SpannableStringBuilder();

  MarkwonVisitorImpl(MarkwonConfiguration configuration, Map<Class<? extends Node>, NodeVisitor<Node>> nodes) {
    this.configuration = configuration;
    this.nodes = nodes;
  }

  private void visit(Node node) {
    NodeVisitor<Node> visitor = nodes.get(node.getClass());
    if (visitor != null) visitor.visit(this, node);
    else visitChildren(node);
  }

  @Override public void visit(BlockQuote n) { visit((Node) n); }
  @Override public void visit(BulletList n) { visit((Node) n); }
  @Override public void visit(Code n) { visit((Node) n); }
  @Override public void visit(Document n) { visit((Node) n); }
  @Override public void visit(Emphasis n) { visit((Node) n); }
  @Override public void visit(FencedCodeBlock n) { visit((Node) n); }
  @Override public void visit(HardLineBreak n) { visit((Node) n); }
  @Override public void visit(Heading n) { visit((Node) n); }
  @Override public void visit(ThematicBreak n) { visit((Node) n); }
  @Override public void visit(HtmlInline n) { visit((Node) n); }
  @Override public void visit(HtmlBlock n) { visit((Node) n); }
  @Override public void visit(Image n) { visit((Node) n); }
  @Override public void visit(IndentedCodeBlock n) { visit((Node) n); }
  @Override public void visit(Link n) { visit((Node) n); }
  @Override public void visit(ListItem n) { visit((Node) n); }
  @Override public void visit(OrderedList n) { visit((Node) n); }
  @Override public void visit(Paragraph n) { visit((Node) n); }
  @Override public void visit(SoftLineBreak n) { visit((Node) n); }
  @Override public void visit(StrongEmphasis n) { visit((Node) n); }
  @Override public void visit(Text n) { visit((Node) n); }
  @Override public void visit(LinkReferenceDefinition n) { visit((Node) n); }
  @Override public void visit(CustomBlock n) { visit((Node) n); }
  @Override public void visit(CustomNode n) { visit((Node) n); }

  @NonNull @Override public MarkwonConfiguration configuration() { return configuration; }
  @NonNull @Override public SpannableStringBuilder builder() { return builder; }

  @Override
  public void visitChildren(@NonNull Node parent) {
    Node node = parent.getFirstChild();
    while (node != null) {
      Node next = node.getNext();
      node.accept(this);
      node = next;
    }
  }

  @Override public boolean hasNext(@NonNull Node node) { return node.getNext() != null; }

  @Override
  public void ensureNewLine() {
    if (builder.length() > 0 && builder.charAt(builder.length() - 1) != '\n') builder.append('\n');
  }

  @Override public void forceNewLine() { builder.append('\n'); }
  @Override public int length() { return builder.length(); }

  @Override
  public void setSpans(int start, @Nullable Object spans) {
    if (spans == null || start > builder.length()) return;
    if (spans instanceof Object[]) {
      for (Object span : (Object[]) spans) setSpans(start, span);
    } else {
      builder.setSpan(spans, start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  @Override public void blockStart(@NonNull Node node) { ensureNewLine(); }

  @Override
  public void blockEnd(@NonNull Node node) {
    if (hasNext(node)) {
      ensureNewLine();
      forceNewLine();
    }
  }
}
