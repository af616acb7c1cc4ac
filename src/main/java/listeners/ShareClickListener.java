/*
 * Click handler that only calls shareTag on the adapter's listener, which must be set before a
 * tap.
 */
package listeners;

import android.view.View;

import com.bellevik.techcareergrowth.lessontags.LessonTagLessonsAdapter;

/**
 * The tag page's share button.
 */
public final class ShareClickListener implements View.OnClickListener {

    public final LessonTagLessonsAdapter adapter;

    public ShareClickListener(LessonTagLessonsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.shareTag();
    }
}
