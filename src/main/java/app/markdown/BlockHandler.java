/*
 * Adds the line breaks around the block nodes that PriorityPlugin and TablePlugin render, through
 * the visitor's newline helpers.
 */
package app.markdown;

import org.commonmark.node.Node;

/**
 * Separates blocks: a block starts on a new line, and a blank line follows it unless it is the last.
 */
public final class BlockHandler {
    public final void blockStart(RenderVisitor visitor, Node node) {
        visitor.ensureNewLine();
    }

    public final void blockEnd(RenderVisitor visitor, Node node) {
        if (node.getNext() != null) {
            visitor.ensureNewLine();
            // After ensureNewLine the text ends in exactly one newline, so this makes one blank
            // line: "abc" gains two newline characters.
            visitor.forceNewLine();
        }
    }
}
