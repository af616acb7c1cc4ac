package com.bellevik.techcareergrowth.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

public final class BetterRadioGroup extends LinearLayout implements BetterRadioButton.OnItemCheckedListener {
    public final ArrayList<BetterRadioButton> buttons = new ArrayList<>();

    public BetterRadioGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        setOrientation(VERTICAL);
    }

    /**
     * Rebuilds the group with i new buttons; zero or a negative i leaves it empty. Old buttons
     * lose their listener first, so a late check on a removed button cannot uncheck the new ones.
     */
    public final void setSize(int i) {
        Iterator<BetterRadioButton> it = buttons.iterator();
        while (it.hasNext()) {
            it.next().setListener(null);
        }
        buttons.clear();
        removeAllViews();
        for (int i2 = 0; i2 < i; i2++) {
            BetterRadioButton betterRadioButton = new BetterRadioButton(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
            int dimensionPixelSize = getResources().getDimensionPixelSize(2131166027);
            layoutParams.setMargins(0, dimensionPixelSize, 0, dimensionPixelSize);
            betterRadioButton.setLayoutParams(layoutParams);
            buttons.add(betterRadioButton);
            // The index must match the position in buttons, because onItemChecked uses it to skip
            // the button that was just checked.
            betterRadioButton.setListener(this);
            betterRadioButton.setIndex(i2);
            addView(betterRadioButton);
        }
    }

    // Unchecks every button except the one that was just checked
    @Override
    public final void onItemChecked(int i) {
        int size = buttons.size();
        for (int i2 = 0; i2 < size; i2++) {
            if (i2 != i) {
                buttons.get(i2).setChecked(false);
            }
        }
    }

    /**
     * Returns the first checked button, or null when none is checked or the group is empty.
     */
    public final BetterRadioButton getCheckedButton() {
        for (BetterRadioButton betterRadioButton : buttons) {
            if (betterRadioButton.radioButton.isChecked()) {
                return betterRadioButton;
            }
        }
        return null;
    }
}
