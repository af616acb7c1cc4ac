/*
 * Hook whose process call returns the resulting parsed Document.
 */
package app.parser;

import app.parser.node.Document;

/**
 * Post-processes the parsed document.
 */
public interface Extension {
    Document process();
}
