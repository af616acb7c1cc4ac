package app.home2;

import android.content.Intent;

import com.bellevik.techcareergrowth.models.LessonTag;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import U4.f_2;
import U4.t_2;

/**
 * Completes the lesson-tag page launch once the tag lookup succeeds.
 */
public final class LessonTagCallback extends Lambda implements Function1 {
    public final Intent intent;
    public final HomeFragment fragment;

    public LessonTagCallback(Intent intent2, HomeFragment homeFragment) {
        super(1);
        this.intent = intent2;
        this.fragment = homeFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        t_2 queryResult = (t_2) obj;
        // Opens the page only for a non-null, non-empty result. The first entry is read as a
        // LessonTag, and a null conversion throws.
        if (queryResult != null && !queryResult.isEmpty()) {
            Object result = ((f_2) queryResult.g().get(0)).c(LessonTag.class);
            Intrinsics.checkNotNull(result);
            LessonTag lessonTag = (LessonTag) result;
            Intent intent2 = this.intent;
            intent2.putExtra("lessonTag", lessonTag);
            this.fragment.y1(intent2);
        }
        return Unit.INSTANCE;
    }
}
