/*
 * Registers an Image handler that renders only the node's children, which commonmark uses for the
 * alt text, with no span or link.
 */
package app.markdown.image;

import app.markdown.AbstractPlugin;
import app.markdown.RenderVisitor;

import org.commonmark.node.Image;

/**
 * Shows each image as its alt text; no image is loaded.
 */
public final class ImagePlugin extends AbstractPlugin {
    @Override // app.markdown.AbstractPlugin, app.markdown.MarkwonPlugin
    public final void configureVisitor(RenderVisitor.Builder builder) {
        builder.on(Image.class, (v, n) -> v.visitChildren(n));
    }
}
