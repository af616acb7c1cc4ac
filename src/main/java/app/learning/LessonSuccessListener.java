package app.learning;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

public final class LessonSuccessListener implements OnSuccessListener {

    public final int kind;
    public final Function1 function;

    public LessonSuccessListener(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object obj) {
        int kind = this.kind;
        Function1 function = this.function;
        // Both branches pass the result to the function.
        switch (kind) {
            case 0:
                function.invoke(obj);
                return;
            default:
                function.invoke(obj);
                return;
        }
    }
}
