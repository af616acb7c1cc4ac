/*
 * Buffers markdown and turns it into a Document through commonmark. parseLine appends raw lines to
 * openBlocks. finalizeBlocks parses the list it is handed, with only the core block types named by
 * Class elements of factories, plus GFM tables, and stores the result in documentParser.document.
 * That field stays null until finalizeBlocks runs, and each call builds a fresh Parser, so changes
 * to factories between calls take effect.
 */
package app.parser.internal;

import android.text.TextUtils;

import app.parser.ParserSettings;
import app.parser.delimiter.DelimiterProcessor;
import app.parser.node.Document;

import com.bellevik.techcareergrowth.lessontags.InlineContentBlock;

import org.commonmark.ext.gfm.tables.TablesExtension;
import org.commonmark.node.Block;
import org.commonmark.node.BlockQuote;
import org.commonmark.node.FencedCodeBlock;
import org.commonmark.node.Heading;
import org.commonmark.node.HtmlBlock;
import org.commonmark.node.IndentedCodeBlock;
import org.commonmark.node.ListBlock;
import org.commonmark.node.ThematicBreak;
import org.commonmark.parser.Parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Collects the markdown line by line and, once the blocks are finalized, parses it with commonmark
 * (the block types the factories enable, and GFM tables) into the document.
 */
public final class BlockParser {
    /**
     * Insertion-ordered set of commonmark's core block types; the static block below maps each of
     * them to itself.
     */
    public static final Set<Class<? extends Block>> coreBlockTypes = new LinkedHashSet<>(Arrays.asList(BlockQuote.class, Heading.class, FencedCodeBlock.class, HtmlBlock.class, ThematicBreak.class, ListBlock.class, IndentedCodeBlock.class));
    // commonmark builds each core block's parser itself, so a type's factory is the type it enables.
    public static final Map<Class<? extends Block>, Class<? extends Block>> factoriesByType = new HashMap<>();

    static {
        for (Class<? extends Block> type : coreBlockTypes) {
            factoriesByType.put(type, type);
        }
    }

    public final List<?> factories;
    public final ParserSettings settings;
    public final List<DelimiterProcessor> delimiterProcessors;
    public final List<String> openBlocks = new ArrayList<>();
    public final Map<String, Object> references = new LinkedHashMap<>();
    // commonmark processes the inlines while parsing, so no block is left for that here.
    public final List<InlineContentBlock> blocks = new ArrayList<>();
    public final DocumentParser documentParser = new DocumentParser();

    /**
     * The lists are stored by reference, not copied, so later changes the caller makes to them are
     * seen here.
     */
    public BlockParser(List<?> factories, ParserSettings settings, List<DelimiterProcessor> delimiterProcessors) {
        this.factories = factories;
        this.settings = settings;
        this.delimiterProcessors = delimiterProcessors;
    }

    public final void parseLine(String line) {
        this.openBlocks.add(line);
    }

    @SuppressWarnings("unchecked")
    public final void finalizeBlocks(List<String> lines) {
        // Only elements of factories that are Class objects count; anything else is skipped. With
        // no Class elements the set is empty, so commonmark recognises no core block types and
        // parses paragraphs, inlines and tables only.
        Set<Class<? extends Block>> enabledTypes = new HashSet<>();
        for (Object factory : this.factories) {
            if (factory instanceof Class) {
                enabledTypes.add((Class<? extends Block>) factory);
            }
        }
        Parser parser = Parser.builder().enabledBlockTypes(enabledTypes).extensions(Collections.singletonList(TablesExtension.create())).build();
        // Lines are joined with newlines, so ["# Title", "text"] parses as "# Title\ntext": a
        // heading followed by a paragraph.
        this.documentParser.document = new Document(parser.parse(TextUtils.join("\n", lines)));
        // Clearing empties the caller's own list, so that list must be mutable. Because the clear
        // comes after parsing, the lines are kept if parsing throws.
        lines.clear();
    }

    /**
     * Holds the parsed document.
     */
    public static final class DocumentParser {
        /**
         * Null until finalizeBlocks runs; each later call replaces it with a new Document.
         */
        public Document document;
    }
}
