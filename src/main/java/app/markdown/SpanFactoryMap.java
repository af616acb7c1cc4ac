/*
 * Maps each node class to the factory RenderVisitor calls when that node finishes rendering; the
 * builder collects entries and this class answers lookups.
 */
package app.markdown;

import org.commonmark.node.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * The span factory for each node type, as the plugins registered them.
 */
public final class SpanFactoryMap {

    /**
     * Makes the span, or an array of spans, that covers a rendered node.
     */
    public interface SpanFactory {
        Object getSpans(Markwon markwon, Node node);
    }

    public final Map<Class<? extends Node>, SpanFactory> factories;

    public SpanFactoryMap(Map<Class<? extends Node>, SpanFactory> factories) {
        // Keeps the given map itself, so later changes to it show in lookups.
        this.factories = factories;
    }

    public final SpanFactory get(Class<? extends Node> type) {
        // Exact class match; null when no factory is registered, in which case the node gets no
        // spans.
        return this.factories.get(type);
    }

    public static final class Builder {
        public final Map<Class<? extends Node>, SpanFactory> factories = new HashMap<>();

        public final Builder put(Class<? extends Node> type, SpanFactory factory) {
            // A second factory for the same class replaces the first.
            this.factories.put(type, factory);
            return this;
        }
    }
}
