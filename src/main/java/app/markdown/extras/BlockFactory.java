package app.markdown.extras;

/**
 * The default filled into Markwon.Builder.blockFactory; nothing reads it.
 */
public final class BlockFactory {
}
