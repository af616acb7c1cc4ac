package app.learning;

import H2.F_2;

import J1.b0;
import J1.d1_2;

import K2.t_2;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bellevik.techcareergrowth.playlists.PlaylistActivity;

import kotlin.jvm.functions.Function1;

/**
 * One class serves two roles. invoke needs an F_2 target, and onSuccess needs a Function1 target. Using
 * the wrong role for a target fails at the cast.
 */
public final class PlaylistSuccessListener implements OnSuccessListener, t_2.a_2 {

    public final int kind;
    public final Object target;

    public PlaylistSuccessListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void invoke(Object obj) {
        F_2 lessonAction = (F_2) this.target;
        d1_2.c_2 actionOwner = (d1_2.c_2) obj;
        int ignored = b0.j0;
        // The target is passed to the argument's d1 method.
        actionOwner.d1(lessonAction);
    }

    @Override
    public final void onSuccess(Object obj) {
        int kind = this.kind;
        Function1 function = (Function1) this.target;
        // Both branches pass the result to the function. kind only changes the static read.
        switch (kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
            default:
                int ignored = PlaylistActivity.INITIAL_INDEX;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }
}
