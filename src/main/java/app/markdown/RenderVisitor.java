/*
 * Turns a commonmark tree into text: each typed visit method passes the node to dispatch, which
 * runs the handler registered for its exact class. Handlers call back into the visitor to append
 * text, place newlines through the BlockHandler, recurse into children and record spans, all in
 * the one shared RenderBuffer. A handler takes length() before rendering its children and passes
 * it to setSpansForNode afterwards, so the spans cover exactly what the node produced.
 */
package app.markdown;

import app.coroutines.internal.Resolver;

import org.commonmark.node.*;

import java.util.HashMap;
import java.util.Map;

/**
 * Walks the parsed document and renders each node with the handler a plugin registered for its
 * type; a node without one contributes only its children.
 */
public final class RenderVisitor extends AbstractVisitor {

    /**
     * Renders one node type into the visitor's buffer.
     */
    public interface Handler<N extends Node> {
        void visit(RenderVisitor visitor, N node);
    }

    public static final class Builder {
        public final Map<Class<? extends Node>, Handler<Node>> handlers = new HashMap<>();

        @SuppressWarnings("unchecked")
        public final <N extends Node> Builder on(Class<N> type, Handler<? super N> handler) {
            // The unchecked cast holds because dispatch only ever passes a handler nodes of the
            // exact class it was registered for. A second registration for the same class replaces
            // the first.
            this.handlers.put(type, (Handler<Node>) handler);
            return this;
        }
    }

    public final Markwon markwon;
    public final Resolver props;
    public final RenderBuffer buffer;
    public final Map<Class<? extends Node>, Handler<Node>> handlers;
    public final BlockHandler blockHandler;

    public RenderVisitor(Markwon markwon, Resolver props, RenderBuffer buffer, Map<Class<? extends Node>, Handler<Node>> handlers, BlockHandler blockHandler) {
        this.markwon = markwon;
        this.props = props;
        this.buffer = buffer;
        this.handlers = handlers;
        this.blockHandler = blockHandler;
    }

    private void dispatch(Node node) {
        // Lookup uses the exact runtime class, so a handler for a supertype never matches a
        // subclass; each concrete type, such as a table node, needs its own entry.
        Handler<Node> handler = this.handlers.get(node.getClass());
        if (handler != null) {
            handler.visit(this, node);
        } else {
            // Unhandled nodes are transparent: their children still render, with no spans or line
            // breaks of their own.
            visitChildren(node);
        }
    }

    // Every node type goes through dispatch.
    @Override public final void visit(BlockQuote node) { dispatch(node); }
    @Override public final void visit(BulletList node) { dispatch(node); }
    @Override public final void visit(Code node) { dispatch(node); }
    @Override public final void visit(Document node) { dispatch(node); }
    @Override public final void visit(Emphasis node) { dispatch(node); }
    @Override public final void visit(FencedCodeBlock node) { dispatch(node); }
    @Override public final void visit(HardLineBreak node) { dispatch(node); }
    @Override public final void visit(Heading node) { dispatch(node); }
    @Override public final void visit(ThematicBreak node) { dispatch(node); }
    @Override public final void visit(HtmlInline node) { dispatch(node); }
    @Override public final void visit(HtmlBlock node) { dispatch(node); }
    @Override public final void visit(Image node) { dispatch(node); }
    @Override public final void visit(IndentedCodeBlock node) { dispatch(node); }
    @Override public final void visit(Link node) { dispatch(node); }
    @Override public final void visit(ListItem node) { dispatch(node); }
    @Override public final void visit(OrderedList node) { dispatch(node); }
    @Override public final void visit(Paragraph node) { dispatch(node); }
    @Override public final void visit(SoftLineBreak node) { dispatch(node); }
    @Override public final void visit(StrongEmphasis node) { dispatch(node); }
    @Override public final void visit(Text node) { dispatch(node); }
    @Override public final void visit(LinkReferenceDefinition node) { dispatch(node); }
    /**
     * Extension nodes, such as the tables extension's nodes, arrive through these two methods and
     * are dispatched by their own class.
     */
    @Override public final void visit(CustomBlock node) { dispatch(node); }
    @Override public final void visit(CustomNode node) { dispatch(node); }

    @Override // org.commonmark.node.AbstractVisitor
    public final void visitChildren(Node parent) {
        // AbstractVisitor declares this protected; overriding it as public lets handlers in other
        // packages recurse into a node's children.
        super.visitChildren(parent);
    }

    public final int length() {
        return this.buffer.text.length();
    }

    public final void append(CharSequence text) {
        this.buffer.text.append(text);
    }

    public final void ensureNewLine() {
        int length = length();
        // Adds a newline only when the text is non-empty and does not already end in one: "ab"
        // gains a newline, while empty text stays empty.
        if (length > 0 && this.buffer.text.charAt(length - 1) != '\n') {
            forceNewLine();
        }
    }

    public final void forceNewLine() {
        this.buffer.text.append('\n');
    }

    public final void blockStart(Node node) {
        this.blockHandler.blockStart(this, node);
    }

    public final void blockEnd(Node node) {
        this.blockHandler.blockEnd(this, node);
    }

    /**
     * Covers the text rendered since start with the spans registered for the node's type, if any.
     */
    public final void setSpansForNode(Node node, int start) {
        SpanFactoryMap.SpanFactory factory = this.markwon.spanFactories.get(node.getClass());
        if (factory != null) {
            setSpans(start, factory.getSpans(this.markwon, node));
        }
    }

    public final void setSpans(int start, Object spans) {
        // Nothing is recorded for null spans or when the node added no text since start, which
        // also covers a start past the end.
        if (spans == null || start >= length()) {
            return;
        }
        // An array is flattened recursively, so nested arrays work too; each span covers start up
        // to the current end of the text.
        if (spans instanceof Object[]) {
            for (Object span : (Object[]) spans) {
                setSpans(start, span);
            }
        } else {
            this.buffer.setSpan(spans, start, length());
        }
    }
}
