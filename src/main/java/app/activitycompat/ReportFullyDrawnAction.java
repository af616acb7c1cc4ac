package app.activitycompat;

import app.activitycompat.j;

import kotlin.jvm.functions.Function0;

/**
 * Callback whose invoke() reports the activity as fully drawn and always returns null.
 */
public final class ReportFullyDrawnAction implements Function0 {
    public final j activity;

    public ReportFullyDrawnAction(j activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
