// Stand-in for Markwon's MarkwonConfiguration (markwon-core is an AAR with resources, which can't
// run here): the theme and the link resolver the rendered spans use.
package io.noties.markwon;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import io.noties.markwon.core.MarkwonTheme;

public class MarkwonConfiguration {
  private final MarkwonTheme theme;
  private final LinkResolver linkResolver;

  private MarkwonConfiguration(MarkwonTheme theme, LinkResolver linkResolver) {
    this.theme = theme;
    this.linkResolver = linkResolver;
  }

  @NonNull public MarkwonTheme theme() { return theme; }
  @NonNull public LinkResolver linkResolver() { return linkResolver; }

  public static class Builder {
    @Nullable private LinkResolver linkResolver;

    Builder() {}

    @NonNull
    public Builder linkResolver(@NonNull LinkResolver linkResolver) {
      this.linkResolver = linkResolver;
      return this;
    }

    MarkwonConfiguration build(MarkwonTheme theme) {
      return new MarkwonConfiguration(theme, linkResolver != null ? linkResolver : new LinkResolverDef());
    }
  }
}
