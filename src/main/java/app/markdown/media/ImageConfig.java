package app.markdown.media;

/**
 * Holds the default filled into Markwon.Builder.imageConfig.
 */
public final class ImageConfig {

    /**
     * The default image setting; nothing reads it, as images show as their alt text.
     */
    public static final class Builder {
    }
}
