package app.activitycompat;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * Callback whose invoke() reports the activity as fully drawn and always returns null.
 */
public final class ReportFullyDrawnAction implements Function0 {
    public final ComponentActivity activity;

    public ReportFullyDrawnAction(ComponentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
