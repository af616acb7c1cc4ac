/*
 * Builds an upsell dialog once from an inflated layout and then reuses it. The constructor wires
 * the accept and leave buttons. show stores the context of the current prompt (message, course,
 * lesson, trigger event) on the instance, then sets the text and displays the dialog. The accept
 * handler receives this instance, so it can read those fields.
 */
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

public final class UpsellDialog {
    public AlertDialog dialog;
    public Course course;
    public CourseLesson courseLesson;
    public Lesson lesson;
    public String message;
    public TaroEvent triggerEvent;
    /**
     * Kept so that show can swap the text without another view lookup.
     */
    public final TextView upsellText;

    public UpsellDialog(Activity activity) {
        // Empty until show sets a message.
        this.message = "";
        View dialogView = LayoutInflater.from(activity).inflate(2131558486, null);
        ((LottieAnimationView) dialogView.findViewById(R.id.upsell_animation)).setMaxFrame(445);
        Intrinsics.checkNotNull(activity);
        this.dialog = new AlertDialog.Builder(activity).setView(dialogView).create();
        View upsellTextView = dialogView.findViewById(R.id.upsell_text);
        Intrinsics.checkNotNullExpressionValue(upsellTextView, "dialogView.findViewById(R.id.upsell_text)");
        this.upsellText = (TextView) upsellTextView;
        dialogView.findViewById(R.id.want_upsell).setOnClickListener(new ActionClickListener(0, this, activity));
        // The leave button only dismisses; the dialog object stays for the next show.
        dialogView.findViewById(R.id.leave_upsell).setOnClickListener(new DismissClickListener(this));
    }

    /**
     * Bits of defaultsMask mark omitted arguments: 4 clears course, 8 courseLesson, 16 lesson and 32
     * taroEvent. The message and text resource are always applied. Example: defaultsMask = 12 nulls course
     * and courseLesson but keeps lesson and taroEvent as passed.
     */
    public static void show(UpsellDialog upsellDialog, int messageRes, String message, Course course, CourseLesson courseLesson, Lesson lesson, TaroEvent taroEvent, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            course = null;
        }
        if ((defaultsMask & 8) != 0) {
            courseLesson = null;
        }
        if ((defaultsMask & 16) != 0) {
            lesson = null;
        }
        if ((defaultsMask & 32) != 0) {
            taroEvent = null;
        }
        // The message string is stored, but the shown text comes from messageRes.
        upsellDialog.message = message;
        upsellDialog.course = course;
        upsellDialog.courseLesson = courseLesson;
        upsellDialog.lesson = lesson;
        upsellDialog.triggerEvent = taroEvent;
        upsellDialog.upsellText.setText(messageRes);
        Dialog dialog = upsellDialog.dialog;
        // The dialog must still be non-null, or the check throws before showing.
        Intrinsics.checkNotNull(dialog);
        dialog.show();
    }
}
