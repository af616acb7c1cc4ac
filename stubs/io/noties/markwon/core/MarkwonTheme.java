// Stand-in for Markwon's MarkwonTheme (markwon-core is an AAR with resources, which can't run here):
// the sizes the rendered spans use, with Markwon's defaults.
package io.noties.markwon.core;

import android.content.Context;
import androidx.annotation.NonNull;

public class MarkwonTheme {
  final int blockMargin;
  final int blockQuoteWidth;
  final int bulletWidth;
  final int codeBlockMargin;
  final int thematicBreakHeight;

  private MarkwonTheme(Builder b) {
    blockMargin = b.blockMargin;
    blockQuoteWidth = b.blockQuoteWidth;
    bulletWidth = b.bulletWidth;
    codeBlockMargin = b.codeBlockMargin;
    thematicBreakHeight = b.thematicBreakHeight;
  }

  @NonNull
  public static Builder builderWithDefaults(@NonNull Context context) {
    float density = context.getResources().getDisplayMetrics().density;
    Builder b = new Builder();
    b.codeBlockMargin = (int) (8 * density + .5f);
    b.blockMargin = (int) (24 * density + .5f);
    b.blockQuoteWidth = (int) (4 * density + .5f);
    b.thematicBreakHeight = (int) (4 * density + .5f);
    return b;
  }

  /** The bullet's size for a line: the theme's width, at most half of the margin or line height. */
  int bulletWidth(int lineHeight) {
    int min = Math.min(blockMargin, lineHeight) / 2;
    return bulletWidth == 0 || bulletWidth > min ? min : bulletWidth;
  }

  public static class Builder {
    private int blockMargin, blockQuoteWidth, bulletWidth, codeBlockMargin, thematicBreakHeight;

    Builder() {}

    @NonNull public Builder blockMargin(int blockMargin) { this.blockMargin = blockMargin; return this; }
    @NonNull public Builder blockQuoteWidth(int blockQuoteWidth) { this.blockQuoteWidth = blockQuoteWidth; return this; }
    @NonNull public Builder bulletWidth(int bulletWidth) { this.bulletWidth = bulletWidth; return this; }
    @NonNull public Builder codeBlockMargin(int codeBlockMargin) { this.codeBlockMargin = codeBlockMargin; return this; }
    @NonNull public Builder thematicBreakHeight(int thematicBreakHeight) { this.thematicBreakHeight = thematicBreakHeight; return this; }
    @NonNull public MarkwonTheme build() { return new MarkwonTheme(this); }
  }
}
