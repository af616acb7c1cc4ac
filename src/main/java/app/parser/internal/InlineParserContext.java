/*
 * Immutable holder handed to InlineParser; both collections are stored by reference rather than
 * copied, so later changes to them are visible here.
 */
package app.parser.internal;

import app.parser.delimiter.DelimiterProcessor;

import java.util.List;
import java.util.Map;

/**
 * What inline processing sees: the extra delimiters and the link reference definitions.
 */
public final class InlineParserContext {
    public final List<DelimiterProcessor> delimiterProcessors;
    public final Map<String, Object> references;

    public InlineParserContext(List<DelimiterProcessor> delimiterProcessors, Map<String, Object> references) {
        this.delimiterProcessors = delimiterProcessors;
        this.references = references;
    }
}
