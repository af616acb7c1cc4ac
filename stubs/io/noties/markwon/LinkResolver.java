// Stand-in for Markwon's LinkResolver (markwon-core is an AAR with resources, which can't run here).
package io.noties.markwon;

import android.view.View;
import androidx.annotation.NonNull;

public interface LinkResolver {
  void resolve(@NonNull View view, @NonNull String link);
}
