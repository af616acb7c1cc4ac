// Stand-in for Markwon's ImagesPlugin (markwon-image is an AAR with resources, which can't run
// here): an image whose destination is a local file is shown inline; any other (e.g. a remote URL,
// which is not fetched) shows its alt text.
package io.noties.markwon.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.text.style.ImageSpan;
import androidx.annotation.NonNull;
import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.MarkwonVisitor;
import org.commonmark.node.Image;

public class ImagesPlugin extends AbstractMarkwonPlugin {
  @NonNull
  public static ImagesPlugin create() {
    return new ImagesPlugin();
  }

  @Override
  public void configureVisitor(@NonNull MarkwonVisitor.Builder builder) {
    builder.on(Image.class, (v, image) -> {
      Uri uri = Uri.parse(image.getDestination());
      String path = uri.getScheme() == null ? image.getDestination() : "file".equals(uri.getScheme()) ? uri.getPath() : null;
      Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
      if (bitmap == null) {
        v.visitChildren(image);
        return;
      }
      BitmapDrawable drawable = new BitmapDrawable(Resources.getSystem(), bitmap);
      drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
      int start = v.length();
      v.builder().append('\uFFFC');
      v.setSpans(start, new ImageSpan(drawable, image.getDestination()));
    });
  }
}
