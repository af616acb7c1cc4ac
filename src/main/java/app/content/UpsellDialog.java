package app.content;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.airbnb.lottie.LottieAnimationView;
import com.bellevik.techcareergrowth.R;
import com.bellevik.techcareergrowth.events.TaroEvent;
import com.bellevik.techcareergrowth.models.Course;
import com.bellevik.techcareergrowth.models.CourseLesson;
import com.bellevik.techcareergrowth.models.Lesson;

import kotlin.jvm.internal.Intrinsics;

/**
 * One reusable dialog whose fields hold the context of the latest show() call.
 */
public final class UpsellDialog {
    public AlertDialog dialog;
    public Course course;
    public CourseLesson courseLesson;
    public Lesson lesson;
    public String message;
    public TaroEvent triggerEvent;
    public final TextView upsellText;

    public UpsellDialog(Activity activity) {
        this.message = "";
        View inflate = LayoutInflater.from(activity).inflate(2131558486, null);
        ((LottieAnimationView) inflate.findViewById(R.id.upsell_animation)).setMaxFrame(445);
        Intrinsics.checkNotNull(activity);
        this.dialog = new AlertDialog.Builder(activity).setView(inflate).create();
        View findViewById = inflate.findViewById(R.id.upsell_text);
        Intrinsics.checkNotNullExpressionValue(findViewById, "dialogView.findViewById(R.id.upsell_text)");
        this.upsellText = (TextView) findViewById;
        inflate.findViewById(R.id.want_upsell).setOnClickListener(new ActionClickListener(0, this, activity));
        inflate.findViewById(R.id.leave_upsell).setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Bits of i2 mark omitted arguments: 4 clears course, 8 courseLesson, 16 lesson and 32
     * taroEvent. The message and text resource are always applied. Example: i2 = 12 nulls course
     * and courseLesson but keeps lesson and taroEvent as passed.
     */
    public static void show(UpsellDialog upsellDialog, int i, String str, Course course2, CourseLesson courseLesson2, Lesson lesson2, TaroEvent taroEvent, int i2) {
        if ((i2 & 4) != 0) {
            course2 = null;
        }
        if ((i2 & 8) != 0) {
            courseLesson2 = null;
        }
        if ((i2 & 16) != 0) {
            lesson2 = null;
        }
        if ((i2 & 32) != 0) {
            taroEvent = null;
        }
        // Every show overwrites all context fields, so values from an earlier show never carry
        // over.
        upsellDialog.message = str;
        upsellDialog.course = course2;
        upsellDialog.courseLesson = courseLesson2;
        upsellDialog.lesson = lesson2;
        upsellDialog.triggerEvent = taroEvent;
        upsellDialog.upsellText.setText(i);
        Dialog dialog2 = upsellDialog.dialog;
        Intrinsics.checkNotNull(dialog2);
        dialog2.show();
    }
}
