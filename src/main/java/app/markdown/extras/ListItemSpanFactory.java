/*
 * Stores the int it is built with and nothing else.
 */
package app.markdown.extras;

/**
 * The default filled into Markwon.Builder.listItemSpanFactory, with the kind it was made with;
 * nothing reads it.
 */
public final class ListItemSpanFactory {
    public final int kind;

    public ListItemSpanFactory(int kind) {
        this.kind = kind;
    }
}
