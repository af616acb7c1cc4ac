/*
 * Wraps commonmark's root Node; accept walks the tree with a RenderVisitor by handing it to the
 * node's own accept.
 */
package app.parser.node;

import app.markdown.RenderVisitor;

import org.commonmark.node.Node;

/**
 * The parsed markdown: commonmark's document node.
 */
public final class Document {
    public final Node node;

    public Document(Node node) {
        this.node = node;
    }

    public final void accept(RenderVisitor visitor) {
        this.node.accept(visitor);
    }
}
