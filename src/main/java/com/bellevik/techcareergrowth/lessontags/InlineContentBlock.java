/*
 * A block type that is handed an InlineParser to process its inline content.
 */
package com.bellevik.techcareergrowth.lessontags;

import app.parser.internal.InlineParser;

/**
 * A parsed block that still has inline content to process.
 */
public interface InlineContentBlock {
    void process(InlineParser node);
}
