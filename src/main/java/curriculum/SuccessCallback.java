package curriculum;

import com.google.android.gms.tasks.OnSuccessListener;
import com.bellevik.techcareergrowth.profile.MyQuestionsActivity;

import i7.l_2;

/**
 * Passes the success result unchanged to callback. kind has no effect on what is passed.
 */
public final class SuccessCallback implements OnSuccessListener {
    public final int kind;
    public final l_2 callback;

    public SuccessCallback(int kind, l_2 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        if (this.kind != 0) {
            int defaultValue = MyQuestionsActivity.DEFAULT_VALUE;
        }
        this.callback.invoke(obj);
    }
}
