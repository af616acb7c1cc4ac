/*
 * Plain holder that groups a download dialog with its progress bar, message text and root view.
 */
package curriculum;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class DownloadProgressDialog {
    public androidx.appcompat.app.AlertDialog dialog;
    public ProgressBar progressBar;
    public TextView messageText;
    public View view;
}
