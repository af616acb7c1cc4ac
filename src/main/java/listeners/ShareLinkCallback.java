/*
 * Kotlin one-argument function written as a Lambda subclass. It takes the finished link, builds a
 * plain-text ACTION_SEND intent, and starts it through a chooser with no title.
 */
package listeners;

import android.content.Intent;

import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.lessontags.LessonTagPageActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Offers a tag page's link through the share sheet once it is made.
 */
public final class ShareLinkCallback extends Lambda implements Function1 {

    public final LessonTagPageActivity activity;

    public ShareLinkCallback(LessonTagPageActivity activity) {
        // 1 is the function's arity, matching Function1.
        super(1);
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object result) {
        // The result must be a String, or this cast throws ClassCastException.
        String link = (String) result;
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // share_tag_text is formatted with the tag's text as the first argument and the link as
        // the second.
        shareIntent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_tag_text, activity.lessonTag.getText(), link));
        activity.startActivity(Intent.createChooser(shareIntent, null));
        return Unit.INSTANCE;
    }
}
