package app.parser.delimiter;

/**
 * An extra inline delimiter for the parser; none is registered.
 */
public interface DelimiterProcessor {
}
