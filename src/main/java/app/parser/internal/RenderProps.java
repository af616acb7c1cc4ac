package app.parser.internal;

import app.parser.delimiter.LinkRef;

import java.util.List;
import java.util.Map;

/**
 * What inline processing sees: the extra delimiters and the link reference definitions.
 */
public final class RenderProps {
    public final List<LinkRef> linkRefs;
    public final Map<String, Object> references;

    public RenderProps(List<LinkRef> linkRefs, Map<String, Object> references) {
        this.linkRefs = linkRefs;
        this.references = references;
    }
}
