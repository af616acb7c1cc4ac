/*
 * Renders a markdown string into a TextView, building the whole renderer afresh on every call.
 * render collects five plugins and puts priority plugins first. It lets each plugin configure the
 * theme, builder, visitor and span factories, then fills defaults for anything left unset. The
 * input is rewritten so every newline becomes a hard line break, passed through each plugin,
 * parsed block by block and then inline, rendered into a buffer of text and spans, and set on the
 * view. Plugin hooks run in plugin order at each stage, and link taps reach callers only through
 * OnLinkClickListener via LinkClickPlugin.
 */
package app.deeplink;

import app.markdown.core.MarkdownTheme;
import app.markdown.core.PriorityPlugin;

import app.markdown.image.ImagePlugin;

import app.markdown.extras.BlockFactory;
import app.markdown.extras.ListItemSpanFactory;
import app.markdown.extras.TablePlugin;

import app.markdown.media.ImageConfig;

import app.parser.internal.BlockParser;
import app.parser.internal.InlineParser;
import app.parser.internal.InlineParserContext;

import app.parser.node.Document;

import app.parser.Extension;
import app.parser.ParserSettings;

import com.bellevik.techcareergrowth.lessontags.InlineContentBlock;

import app.parser.delimiter.DelimiterProcessor;

import kotlin.collections.CollectionsKt;

import app.markdown.DefaultLinkResolver;
import app.markdown.Markwon;
import app.markdown.MarkwonPlugin;
import app.markdown.RenderBuffer;
import app.markdown.RenderVisitor;
import app.markdown.SpanFactoryMap;
import app.markdown.BlockHandler;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import app.coroutines.dispatch.DefaultSpanFactory;
import app.coroutines.internal.Resolver;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.text.StringsKt;

public final class MarkdownRenderer {

    /**
     * Receives the raw target string of a tapped link in rendered text.
     */
    public interface OnLinkClickListener {
        void onLinkClick(String link);
    }

    public static void render(Context context, OnLinkClickListener onLinkClickListener, TextView textView, String input) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onLinkClickListener, "listener");
        Intrinsics.checkNotNullParameter(textView, "textView");
        Intrinsics.checkNotNullParameter(input, "input");
        // The capacity of 3 is only an initial size; the list grows to hold all five plugins.
        ArrayList plugins = new ArrayList(3);
        plugins.add(new PriorityPlugin());
        plugins.add(new ImagePlugin());
        plugins.add(new TablePlugin());
        plugins.add(new ContextPlugin(context));
        plugins.add(new LinkClickPlugin(onLinkClickListener));
        int size = plugins.size();
        if (size == 0) {
            throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
        }
        ArrayList orderedPlugins = new ArrayList(size);
        HashSet visiting = new HashSet(3);
        Iterator pluginIterator = plugins.iterator();
        while (pluginIterator.hasNext()) {
            MarkwonPlugin markwonPlugin = (MarkwonPlugin) pluginIterator.next();
            // Each plugin is placed once, with duplicates found through contains and so through
            // equals. With this list, the PriorityPlugin is already first, so the final order
            // matches insertion order.
            if (!orderedPlugins.contains(markwonPlugin)) {
                if (visiting.contains(markwonPlugin)) {
                    throw new IllegalStateException("Cyclic dependency chain found: " + visiting);
                }
                visiting.add(markwonPlugin);
                visiting.remove(markwonPlugin);
                if (!orderedPlugins.contains(markwonPlugin)) {
                    // priority plugins always go to the head of the list
                    if (PriorityPlugin.class.isAssignableFrom(markwonPlugin.getClass())) {
                        orderedPlugins.add(0, markwonPlugin);
                    } else {
                        orderedPlugins.add(markwonPlugin);
                    }
                }
            }
        }
        ArrayList extraParserFactories = new ArrayList();
        ArrayList<DelimiterProcessor> delimiterProcessors = new ArrayList<>();
        ArrayList extensions = new ArrayList();
        // Pixel sizes are dp values times screen density, plus 0.5 so the int cast rounds to
        // nearest. At density 1.5 this gives code margin 12, block margin 36, quote width 6 and
        // stroke width 2.
        float density = context.getResources().getDisplayMetrics().density;
        MarkdownTheme.Builder themeBuilder = new MarkdownTheme.Builder();
        themeBuilder.codeBlockMargin = (int) ((8 * density) + 0.5f);
        themeBuilder.blockMargin = (int) ((24 * density) + 0.5f);
        int quoteWidth = (int) ((4 * density) + 0.5f);
        themeBuilder.blockQuoteWidth = quoteWidth;
        int strokeWidth = (int) ((1 * density) + 0.5f);
        themeBuilder.listItemStrokeWidth = strokeWidth;
        // Heading breaks reuse the list stroke width and thematic breaks reuse the quote width.
        themeBuilder.headingBreakHeight = strokeWidth;
        themeBuilder.thematicBreakHeight = quoteWidth;
        Markwon.Builder markwonBuilder = new Markwon.Builder();
        RenderVisitor.Builder visitorBuilder = new RenderVisitor.Builder();
        SpanFactoryMap.Builder spansBuilder = new SpanFactoryMap.Builder();
        // Density defaults are set before this loop, so a plugin such as ContextPlugin can
        // override them; the theme is only built after every plugin has run.
        Iterator configureIterator = orderedPlugins.iterator();
        while (configureIterator.hasNext()) {
            MarkwonPlugin markwonPlugin = (MarkwonPlugin) configureIterator.next();
            markwonPlugin.configureTheme(themeBuilder);
            markwonPlugin.configureMarkwon(markwonBuilder);
            markwonPlugin.configureVisitor(visitorBuilder);
            markwonPlugin.configureSpans(spansBuilder);
        }
        MarkdownTheme markdownTheme = new MarkdownTheme(themeBuilder);
        SpanFactoryMap spanFactoryMap = new SpanFactoryMap(Collections.unmodifiableMap(spansBuilder.factories));
        markwonBuilder.theme = markdownTheme;
        markwonBuilder.spanFactories = spanFactoryMap;
        // Each default fills only a slot no plugin set, so the LinkClickHandler set by
        // LinkClickPlugin is kept over DefaultLinkResolver.
        if (markwonBuilder.blockFactory == null) {
            markwonBuilder.blockFactory = new BlockFactory();
        }
        if (markwonBuilder.spanFactory == null) {
            markwonBuilder.spanFactory = new DefaultSpanFactory();
        }
        if (markwonBuilder.linkResolver == null) {
            markwonBuilder.linkResolver = new DefaultLinkResolver();
        }
        if (markwonBuilder.imageConfig == null) {
            markwonBuilder.imageConfig = new ImageConfig.Builder();
        }
        if (markwonBuilder.listItemSpanFactory == null) {
            markwonBuilder.listItemSpanFactory = new ListItemSpanFactory(2);
        }
        Markwon markwon = new Markwon(markwonBuilder);
        // Parser factories are the extra factories first, none here, then one factory per core
        // block type, looked up by its class.
        Set coreBlockTypes = BlockParser.coreBlockTypes;
        ArrayList parserFactories = new ArrayList();
        parserFactories.addAll(extraParserFactories);
        Iterator typeIterator = coreBlockTypes.iterator();
        while (typeIterator.hasNext()) {
            parserFactories.add(BlockParser.factoriesByType.get((Class) typeIterator.next()));
        }
        ParserSettings parserSettings = new ParserSettings();
        new InlineParser(new InlineParserContext(delimiterProcessors, Collections.emptyMap()));
        List<MarkwonPlugin> pluginList = Collections.unmodifiableList(orderedPlugins);
        // Joining the lines with "  \n" ends every line with two spaces, a markdown hard line
        // break, and then all backslashes are removed, so lines "a" and "b\c" become "a  \nbc".
        String preparedInput = StringsKt.replace(CollectionsKt.joinToString(StringsKt.split(input, new String[]{"\n"}, false, 0), "  \n", "", "", -1, "...", null), "\\", "", false);
        Iterator processIterator = pluginList.iterator();
        String markdown = preparedInput;
        // Each plugin's processMarkdown receives the previous plugin's output, and the result must
        // not be null.
        while (processIterator.hasNext()) {
            markdown = ((MarkwonPlugin) processIterator.next()).processMarkdown(markdown);
        }
        if (markdown == null) {
            throw new NullPointerException("input must not be null");
        }
        BlockParser blockParser = new BlockParser(parserFactories, parserSettings, delimiterProcessors);
        // feed the parser line by line, treating "\r\n" as a single line break
        int lineStart = 0;
        while (true) {
            int length = markdown.length();
            int lineEnd = lineStart;
            while (true) {
                // When no break is left, lineEnd becomes -1 and the loop ends, leaving the final
                // unterminated line for the step after the loop.
                if (lineEnd >= length) {
                    lineEnd = -1;
                    break;
                }
                char currentChar = markdown.charAt(lineEnd);
                if (currentChar == '\n' || currentChar == '\r') {
                    break;
                }
                lineEnd++;
            }
            if (lineEnd == -1) {
                break;
            }
            blockParser.parseLine(markdown.substring(lineStart, lineEnd));
            lineStart = lineEnd + 1;
            // For "a\r\nb", the break is at index 1, so "a" is parsed. Index 1 is '\r' and index 2
            // is '\n', so lineStart moves to 3 and the next scan does not yield an empty line.
            if (lineStart < markdown.length() && markdown.charAt(lineEnd) == '\r' && markdown.charAt(lineStart) == '\n') {
                lineStart = lineEnd + 2;
            }
        }
        if (markdown.length() > 0) {
            // The trailing text after the last break is parsed here. For "a\n", lineStart equals
            // the length, so no empty extra line is added, and empty markdown parses nothing.
            if (lineStart == 0 || lineStart < markdown.length()) {
                blockParser.parseLine(markdown.substring(lineStart));
            }
        }
        // Open blocks are closed before inline parsing so that link references gathered during
        // block parsing are available to the inline parser.
        blockParser.finalizeBlocks(blockParser.openBlocks);
        InlineParserContext inlineParserContext = new InlineParserContext(blockParser.delimiterProcessors, blockParser.references);
        InlineParser inlineParser = new InlineParser(inlineParserContext);
        Iterator blockIterator = blockParser.blocks.iterator();
        while (blockIterator.hasNext()) {
            ((InlineContentBlock) blockIterator.next()).process(inlineParser);
        }
        Document document = blockParser.documentParser.document;
        // With the extension list empty, the document stays the block parser's document; each
        // extension would replace it with its own result.
        Iterator extensionIterator = extensions.iterator();
        while (extensionIterator.hasNext()) {
            document = ((Extension) extensionIterator.next()).process();
        }
        // The visitor renders nodes with the handlers plugins registered in configureVisitor,
        // writing text and spans into a fresh RenderBuffer.
        RenderVisitor renderVisitor = new RenderVisitor(markwon, new Resolver(), new RenderBuffer(), Collections.unmodifiableMap(visitorBuilder.handlers), new BlockHandler());
        document.accept(renderVisitor);
        Iterator afterRenderIterator = pluginList.iterator();
        while (afterRenderIterator.hasNext()) {
            ((MarkwonPlugin) afterRenderIterator.next()).afterRender(renderVisitor);
        }
        RenderBuffer renderBuffer = renderVisitor.buffer;
        SpannableStringBuilder spannedText = new RenderBuffer.SpannedText(renderBuffer.text);
        // Spans are applied in buffer order onto a copy of the rendered text.
        Iterator spanIterator = renderBuffer.spans.iterator();
        while (spanIterator.hasNext()) {
            RenderBuffer.Span span = (RenderBuffer.Span) spanIterator.next();
            spannedText.setSpan(span.what, span.start, span.end, span.flags);
        }
        // If rendering produced no text from a non-empty prepared input, that input is shown as
        // plain text instead of an empty view.
        if (TextUtils.isEmpty(spannedText) && !TextUtils.isEmpty(preparedInput)) {
            spannedText = new SpannableStringBuilder(preparedInput);
        }
        Iterator<MarkwonPlugin> beforeSetTextIterator = pluginList.iterator();
        while (beforeSetTextIterator.hasNext()) {
            beforeSetTextIterator.next().beforeSetText(textView, spannedText);
        }
        // SPANNABLE buffer type lets spans be changed after the text is set, and the afterSetText
        // hooks then run for each plugin.
        textView.setText(spannedText, TextView.BufferType.SPANNABLE);
        for (MarkwonPlugin markwonPlugin : pluginList) {
            markwonPlugin.afterSetText(textView);
        }
    }
}
