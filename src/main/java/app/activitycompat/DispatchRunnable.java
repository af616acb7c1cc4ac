package app.activitycompat;

import W4.F_2;

import app.activitycompat.j;

import d5.E_2;

import java.util.Locale;

/**
 * One Runnable for three jobs chosen by kind: 0 invalidates the options menu, 1 runs a garbage
 * collection pass, and any other value handles a backend timeout.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((j) obj).invalidateOptionsMenu();
                return;
            case 1:
                Z4.y_2.a_2 gcTask = (Z4.y_2.a_2) obj;
                Z4.t_2 store = gcTask.b;
                store.getClass();
                H2.f_2 collectTask = new H2.f_2(store, gcTask.this$0);
                Z4.y_2.c_2 results = (Z4.y_2.c_2) store.a.v("Collect garbage", collectTask);
                gcTask.c = true;
                long delay = Z4.y_2.d;
                e5.c_2.c_3 timerId = e5.c_2.c_3.GARBAGE_COLLECTION;
                // Schedules a new run of the same kind after d, so collection keeps repeating.
                DispatchRunnable nextRun = new DispatchRunnable(gcTask, 1);
                gcTask.a.b(timerId, delay, nextRun);
                return;
            default:
                E_2 tracker = (E_2) obj;
                // Clears the stored timer first, then checks the state is still UNKNOWN; in any
                // other state the timer should already have been canceled.
                tracker.c = null;
                L.n_2.c("Timer should be canceled if we transitioned to a different state.", tracker.a == F_2.UNKNOWN);
                Locale locale = Locale.ENGLISH;
                tracker.a("Backend didn't respond within 10 seconds\n");
                tracker.b(F_2.OFFLINE);
                return;
        }
    }
}
