/*
 * Horizontal row that pairs an inflated radio button with a text label. It swaps between two
 * backgrounds as the checked state changes and reports its index to a listener when it becomes
 * checked. Clicking anywhere on the row checks it, and unchecking is left to the owner through
 * setChecked(false). The owner sets index and listener after construction.
 */
package com.bellevik.techcareergrowth.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bellevik.techcareergrowth.R;

import kotlin.jvm.internal.Intrinsics;

public final class BetterRadioButton extends LinearLayout implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public int index;
    public OnItemCheckedListener listener;
    public final RadioButton radioButton;
    public final TextView textView;

    public interface OnItemCheckedListener {
        void onItemChecked(int index);
    }

    public BetterRadioButton(Context context) {
        super(context, null, 0);
        // Inflates into this layout, so the findViewById calls below find the children; a missing
        // child fails the null check.
        inflate(getContext(), 2131558436, this);
        View radioButtonView = findViewById(R.id.radio_button);
        Intrinsics.checkNotNullExpressionValue(radioButtonView, "findViewById(R.id.radio_button)");
        this.radioButton = (RadioButton) radioButtonView;
        View labelView = findViewById(R.id.radio_button_text);
        Intrinsics.checkNotNullExpressionValue(labelView, "findViewById(R.id.radio_button_text)");
        this.textView = (TextView) labelView;
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundResource(2131231050);
        int padding = getContext().getResources().getDimensionPixelSize(2131166026);
        // No left padding; the other three sides use the same dimension.
        setPadding(0, padding, padding, padding);
        // Sets the background for the initial checked state.
        updateBackground();
        setOnClickListener(this);
        // Registered last, after the layout and background are set up.
        radioButton.setOnCheckedChangeListener(this);
    }

    public final void setListener(OnItemCheckedListener onItemCheckedListener) {
        this.listener = onItemCheckedListener;
    }

    public final void setIndex(int index) {
        this.index = index;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        updateBackground();
        // Fires only when the button becomes checked, so unchecking other buttons never calls the
        // listener back.
        if (radioButton.isChecked() && listener != null) {
            listener.onItemChecked(index);
        }
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        // A click on a row that is already checked changes nothing.
        if (!radioButton.isChecked()) {
            radioButton.setChecked(true);
            updateBackground();
        }
    }

    /**
     * Goes through the radio button, so onCheckedChanged still updates the background and notifies
     * the listener when checked is true.
     */
    public final void setChecked(boolean checked) {
        radioButton.setChecked(checked);
    }

    public final void setText(String text) {
        Intrinsics.checkNotNullParameter(text, "text");
        textView.setText(text);
    }

    public final String getText() {
        return textView.getText().toString();
    }

    /**
     * Two drawables: one for checked, and one for unchecked, which is the same one the constructor
     * sets.
     */
    public final void updateBackground() {
        setBackgroundResource(radioButton.isChecked() ? 2131231066 : 2131231050);
    }
}
