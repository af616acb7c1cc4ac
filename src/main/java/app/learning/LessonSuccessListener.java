package app.learning;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bellevik.techcareergrowth.learning.LessonActivity;

import i7.l_2;

public final class LessonSuccessListener implements OnSuccessListener {

    public final int kind;
    public final l_2 function;

    public LessonSuccessListener(int kind, l_2 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object obj) {
        int kind = this.kind;
        l_2 function = this.function;
        // Both branches pass the result to the function. kind only decides whether
        // LessonActivity.INITIAL_INDEX is read first.
        switch (kind) {
            case 0:
                j7.j.f(function, "$tmp0");
                function.invoke(obj);
                return;
            default:
                int ignored = LessonActivity.INITIAL_INDEX;
                j7.j.f(function, "$tmp0");
                function.invoke(obj);
                return;
        }
    }
}
