/*
 * Click handler that opens the question-creation web page in a new task, preferring Chrome. If no
 * Chrome activity can take the intent, it is sent again without a package so any browser can
 * handle it.
 */
package app.home3;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bellevik.techcareergrowth.profile.MyQuestionsActivity;

public final class OpenQuestionsOnWebListener implements View.OnClickListener {
    public final MyQuestionsActivity activity;

    public OpenQuestionsOnWebListener(MyQuestionsActivity myQuestionsActivity) {
        this.activity = myQuestionsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MyQuestionsActivity myQuestionsActivity = this.activity;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.careerhub.example/questions/create"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.chrome");
        try {
            myQuestionsActivity.startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            // Clearing the package makes the intent implicit again, so any installed app that
            // handles the https URL can open it.
            intent.setPackage(null);
            myQuestionsActivity.startActivity(intent);
        }
    }
}
