package com.bellevik.techcareergrowth.lessontags;

import app.parser.internal.RenderNode;

/**
 * A parsed block that still has inline content to process.
 */
public interface Listener {
    void process(RenderNode node);
}
