/*
 * Wraps the InlineParserContext it is built with and exposes it as props.
 */
package app.parser.internal;

/**
 * Processes the inline content of the blocks handed to it, with the given properties.
 */
public final class InlineParser {
    public final InlineParserContext props;

    public InlineParser(InlineParserContext props) {
        this.props = props;
    }
}
