package app.activitycompat;

import app.activitycompat.j;

import i7.a_2;

/**
 * Callback whose b() reports the activity as fully drawn and always returns null.
 */
public final class ReportFullyDrawnAction implements a_2 {
    public final j activity;

    public ReportFullyDrawnAction(j activity) {
        this.activity = activity;
    }

    @Override
    public final Object b() {
        this.activity.reportFullyDrawn();
        return null;
    }
}
