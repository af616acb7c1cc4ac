package app.parser.internal;

/**
 * Processes the inline content of the blocks handed to it, with the given properties.
 */
public final class RenderNode {
    public final RenderProps props;

    public RenderNode(RenderProps props) {
        this.props = props;
    }
}
