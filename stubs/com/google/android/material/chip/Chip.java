// Stand-in for Material's Chip (the material AAR has resources, which can't run here): a rounded
// label on the framework's CheckBox, without the box. A click checks it when it is checkable
// (android:checkable, false by default as in Material's action chip); its ChipGroup keeps the
// group's selection.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import androidx.annotation.Nullable;

public class Chip extends CheckBox {
  @Nullable ChipGroup group;
  private boolean checkable;

  public Chip(Context context) {
    this(context, null);
  }

  public Chip(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Only android:checkable and android:checked are read here; Material's chip attributes such as
   * chipIcon, closeIcon and chipBackgroundColor are ignored.
   */
  public Chip(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.checkable});
    checkable = a.getBoolean(0, false);
    a.recycle();
    a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.checked});
    boolean checked = a.getBoolean(0, false);
    a.recycle();
    setButtonDrawable(null);
    setClickable(true);
    setFocusable(true);
    float density = getResources().getDisplayMetrics().density;
    if (getBackground() == null) {
      GradientDrawable background = new GradientDrawable();
      background.setCornerRadius(16 * density);
      background.setColor(new ColorStateList(
          new int[][] {{-android.R.attr.state_enabled, android.R.attr.state_checked}, {-android.R.attr.state_enabled},
              {android.R.attr.state_checked}, {}},
          new int[] {0x61B0BEC5, 0x61E0E0E0, 0xFFB0BEC5, 0xFFE0E0E0}));
      setBackground(background);
    }
    if (getPaddingLeft() == 0 && getPaddingRight() == 0) setPadding((int) (12 * density), 0, (int) (12 * density), 0);
    setMinHeight((int) (32 * density));
    setGravity(Gravity.CENTER);
    if (checked) setChecked(true);
  }

  public boolean isCheckable() {
    return checkable;
  }

  public void setCheckable(boolean checkable) {
    this.checkable = checkable;
    if (!checkable && isChecked()) super.setChecked(false);
  }

  @Override
  public void toggle() {
    if (checkable) super.toggle();
  }

  @Override
  public void setChecked(boolean checked) {
    // Also called by CompoundButton's constructor, before the chip knows whether it is checkable.
    if (!checkable || checked == isChecked()) return;
    super.setChecked(checked);
    if (group != null) group.onChipCheckedChanged(this);
  }
}
