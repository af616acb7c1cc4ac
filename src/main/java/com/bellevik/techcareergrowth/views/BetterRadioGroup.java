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
     * Rebuilds the group with count new buttons; zero or a negative count leaves it empty. Old buttons
     * lose their listener first, so a late check on a removed button cannot uncheck the new ones.
     */
    public final void setSize(int count) {
        Iterator<BetterRadioButton> it = buttons.iterator();
        while (it.hasNext()) {
            it.next().setListener(null);
        }
        buttons.clear();
        removeAllViews();
        for (int index = 0; index < count; index++) {
            BetterRadioButton betterRadioButton = new BetterRadioButton(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            int margin = getResources().getDimensionPixelSize(2131166027);
            layoutParams.setMargins(0, margin, 0, margin);
            betterRadioButton.setLayoutParams(layoutParams);
            buttons.add(betterRadioButton);
            // The index must match the position in buttons, because onItemChecked uses it to skip
            // the button that was just checked.
            betterRadioButton.setListener(this);
            betterRadioButton.setIndex(index);
            addView(betterRadioButton);
        }
    }

    // Unchecks every button except the one that was just checked
    @Override
    public final void onItemChecked(int checkedIndex) {
        int size = buttons.size();
        for (int index = 0; index < size; index++) {
            if (index != checkedIndex) {
                buttons.get(index).setChecked(false);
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
