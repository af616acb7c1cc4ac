// Stand-in for Markwon (markwon-core is an AAR with resources, which can't run here): parses
// markdown with commonmark and renders it into spans (bold, italics, code, headings, quotes, lists,
// links that go to the configured LinkResolver), through the plugins' configuration.
package io.noties.markwon;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.TextView;
import androidx.annotation.NonNull;
import io.noties.markwon.core.CorePlugin;
import io.noties.markwon.core.MarkwonTheme;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.commonmark.node.Node;
import org.commonmark.parser.Parser;

public class Markwon {
  private final Parser parser;
  private final MarkwonConfiguration configuration;
  private final Map<Class<? extends Node>, MarkwonVisitor.NodeVisitor<Node>> nodes;
  private final List<MarkwonPlugin> plugins;

  private Markwon(Parser parser, MarkwonConfiguration configuration,
      Map<Class<? extends Node>, MarkwonVisitor.NodeVisitor<Node>> nodes, List<MarkwonPlugin> plugins) {
    this.parser = parser;
    this.configuration = configuration;
    this.nodes = nodes;
    this.plugins = plugins;
  }

  @NonNull
  public static Markwon create(@NonNull Context context) {
    return builder(context).build();
  }

  @NonNull
  public static Builder builder(@NonNull Context context) {
    return new BuilderImpl(context).usePlugin(CorePlugin.create());
  }

  @NonNull
  public Node parse(@NonNull String input) {
    for (MarkwonPlugin plugin : plugins) input = plugin.processMarkdown(input);
    return parser.parse(input);
  }

  @NonNull
  public Spanned render(@NonNull Node node) {
    MarkwonVisitorImpl visitor = new MarkwonVisitorImpl(configuration, nodes);
    node.accept(visitor);
    return visitor.builder();
  }

  @NonNull
  public Spanned toMarkdown(@NonNull String input) {
    Spanned spanned = render(parse(input));
    // As Markwon does by default: rendering that produced nothing shows the raw input.
    if (TextUtils.isEmpty(spanned) && !TextUtils.isEmpty(input)) return new SpannableStringBuilder(input);
    return spanned;
  }

  public void setMarkdown(@NonNull TextView textView, @NonNull String markdown) {
    setParsedMarkdown(textView, toMarkdown(markdown));
  }

  public void setParsedMarkdown(@NonNull TextView textView, @NonNull Spanned markdown) {
    for (MarkwonPlugin plugin : plugins) plugin.beforeSetText(textView, markdown);
    textView.setText(markdown, TextView.BufferType.SPANNABLE);
    for (MarkwonPlugin plugin : plugins) plugin.afterSetText(textView);
  }

  public interface Builder {
    @NonNull Builder usePlugin(@NonNull MarkwonPlugin plugin);

    @NonNull Builder usePlugins(@NonNull Iterable<? extends MarkwonPlugin> plugins);

    @NonNull Markwon build();
  }

  private static final class BuilderImpl implements Builder {
    private final Context context;
    private final List<MarkwonPlugin> plugins = new ArrayList<>();

    BuilderImpl(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public Builder usePlugin(@NonNull MarkwonPlugin plugin) {
      if (!plugins.contains(plugin)) {
        // The core plugin goes first, as the other plugins build on it.
        if (plugin instanceof CorePlugin) plugins.add(0, plugin);
        else plugins.add(plugin);
      }
      return this;
    }

    @NonNull
    @Override
    public Builder usePlugins(@NonNull Iterable<? extends MarkwonPlugin> plugins) {
      for (MarkwonPlugin plugin : plugins) usePlugin(plugin);
      return this;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public Markwon build() {
      if (plugins.isEmpty()) throw new IllegalStateException("No plugins were added to this builder. Use #usePlugin method to add them");
      Parser.Builder parserBuilder = new Parser.Builder();
      MarkwonTheme.Builder themeBuilder = MarkwonTheme.builderWithDefaults(context);
      MarkwonConfiguration.Builder configurationBuilder = new MarkwonConfiguration.Builder();
      Map<Class<? extends Node>, MarkwonVisitor.NodeVisitor<Node>> nodes = new HashMap<>();
      MarkwonVisitor.Builder visitorBuilder = new MarkwonVisitor.Builder() {
        @NonNull
        @Override
        public <N extends Node> MarkwonVisitor.Builder on(@NonNull Class<N> node, MarkwonVisitor.NodeVisitor<? super N> visitor) {
          if (visitor == null) nodes.remove(node);
          else nodes.put(node, (MarkwonVisitor.NodeVisitor<Node>) visitor);
          return this;
        }
      };
      for (MarkwonPlugin plugin : plugins) {
        plugin.configureParser(parserBuilder);
        plugin.configureTheme(themeBuilder);
        plugin.configureConfiguration(configurationBuilder);
        plugin.configureVisitor(visitorBuilder);
      }
      return new Markwon(parserBuilder.build(), configurationBuilder.build(themeBuilder.build()),
          nodes, Collections.unmodifiableList(new ArrayList<>(plugins)));
    }
  }
}
