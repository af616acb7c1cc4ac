package app.parser;

/**
 * The settings BlockParser is made with; there are none to set.
 */
public final class ParserSettings {
}
