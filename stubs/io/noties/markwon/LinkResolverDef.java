// Stand-in for Markwon's default LinkResolver (markwon-core is an AAR with resources, which can't
// run here): opens the link with ACTION_VIEW.
package io.noties.markwon;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.util.Log;
import android.view.View;
import androidx.annotation.NonNull;

public class LinkResolverDef implements LinkResolver {
  @Override
  public void resolve(@NonNull View view, @NonNull String link) {
    Uri uri = Uri.parse(link);
    if (uri.getScheme() == null) uri = Uri.parse("https://" + link);
    Context context = view.getContext();
    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());
    try {
      context.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      Log.w("LinkResolverDef", "Activity was not found for the link: '" + link + "'");
    }
  }
}
