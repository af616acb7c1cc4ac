// Stand-in for Markwon's LinkSpan (markwon-core is an AAR with resources, which can't run here): a
// URLSpan whose click goes to the configured LinkResolver.
package io.noties.markwon.core.spans;

import android.view.View;
import androidx.annotation.NonNull;
import io.noties.markwon.LinkResolver;

public class LinkSpan extends android.text.style.URLSpan {
  private final String link;
  private final LinkResolver resolver;

  public LinkSpan(@NonNull String link, @NonNull LinkResolver resolver) {
    super(link);
    this.link = link;
    this.resolver = resolver;
  }

  @Override
  public void onClick(View widget) {
    resolver.resolve(widget, link);
  }

  @NonNull
  public String getLink() {
    return link;
  }
}
