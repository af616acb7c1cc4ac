/*
 * Pushes one download percentage into the curriculum activity's progress dialog. It animates the
 * bar and rewrites the message from a formatted string resource that takes the percentage as its
 * only argument.
 */
package curriculum;

import android.content.Context;
import android.widget.ProgressBar;

import com.bellevik.techcareergrowth.courses.curriculum.CourseCurriculumActivity;

public final class ProgressUpdater implements Runnable {
    public final CourseCurriculumActivity activity;
    public final int progress;

    public ProgressUpdater(CourseCurriculumActivity courseCurriculumActivity, int progress) {
        this.activity = courseCurriculumActivity;
        this.progress = progress;
    }

    @Override
    public final void run() {
        DownloadProgressDialog dialog = this.activity.downloadProgressDialog;
        ProgressBar progressBar = dialog.progressBar;
        Object[] args = new Object[1];
        int progress = this.progress;
        // The true flag animates the bar to the new value instead of jumping to it.
        progressBar.setProgress(progress, true);
        Context context = dialog.view.getContext();
        args[0] = progress;
        // The percentage is the single format argument; a progress of 40 is passed as args[0] =
        // 40.
        String message = context.getString(2131951774, args);
        dialog.messageText.setText(message);
    }
}
