// Stand-in for Material's ChipGroup (the material AAR has resources, which can't run here): lays
// its chips out in wrapping rows (one row with app:singleLine) and keeps their checked state, with
// single selection and required selection as Material's CheckableGroup does. The app: attributes
// singleSelection, selectionRequired, singleLine and checkedChip are read when the app declares them.
package com.google.android.material.chip;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

public class ChipGroup extends ViewGroup {
  public interface OnCheckedStateChangeListener {
    void onCheckedChanged(ChipGroup group, List<Integer> checkedIds);
  }

  private final int spacing;
  private boolean singleSelection;
  private boolean selectionRequired;
  private boolean singleLine;
  private int checkedChipId = View.NO_ID;
  private boolean updating;
  @Nullable private OnCheckedStateChangeListener onCheckedStateChangeListener;

  public ChipGroup(Context context) {
    this(context, null);
  }

  public ChipGroup(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public ChipGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // The spacing is fixed at 8dp here, while Material reads chipSpacing, chipSpacingHorizontal
    // and chipSpacingVertical.
    spacing = (int) (8 * getResources().getDisplayMetrics().density);
    // These values come only from the XML tag and its style attribute; the defStyleAttr argument
    // and a theme's chipGroupStyle are never consulted, unlike Material's ChipGroup.
    singleSelection = appBoolean(context, attrs, "singleSelection");
    selectionRequired = appBoolean(context, attrs, "selectionRequired");
    singleLine = appBoolean(context, attrs, "singleLine");
    int id = context.getResources().getIdentifier("checkedChip", "attr", context.getPackageName());
    if (id != 0) {
      TypedArray a = context.obtainStyledAttributes(attrs, new int[] {id});
      checkedChipId = a.getResourceId(0, View.NO_ID);
      a.recycle();
    }
  }

  private static boolean appBoolean(Context context, @Nullable AttributeSet attrs, String name) {
    int id = context.getResources().getIdentifier(name, "attr", context.getPackageName());
    if (id == 0) return false;
    TypedArray a = context.obtainStyledAttributes(attrs, new int[] {id});
    boolean value = a.getBoolean(0, false);
    a.recycle();
    return value;
  }

  public void setOnCheckedStateChangeListener(@Nullable OnCheckedStateChangeListener listener) {
    onCheckedStateChangeListener = listener;
  }

  public boolean isSingleSelection() { return singleSelection; }

  public void setSingleSelection(boolean singleSelection) {
    this.singleSelection = singleSelection;
    if (singleSelection) clearCheck();
  }

  public void setSelectionRequired(boolean selectionRequired) { this.selectionRequired = selectionRequired; }

  public void check(int id) {
    View child = findViewById(id);
    if (child instanceof Chip) ((Chip) child).setChecked(true);
  }

  public void clearCheck() {
    boolean changed = !getCheckedChipIds().isEmpty();
    updating = true;
    for (int i = 0; i < getChildCount(); i++) {
      if (getChildAt(i) instanceof Chip) ((Chip) getChildAt(i)).setChecked(false);
    }
    updating = false;
    if (changed) notifyCheckedStateChanged();
  }

  public int getCheckedChipId() {
    List<Integer> ids = getCheckedChipIds();
    return singleSelection && !ids.isEmpty() ? ids.get(0) : View.NO_ID;
  }

  public List<Integer> getCheckedChipIds() {
    List<Integer> ids = new ArrayList<>();
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child instanceof Chip && ((Chip) child).isChecked()) ids.add(child.getId());
    }
    return ids;
  }

  void onChipCheckedChanged(Chip chip) {
    if (updating) return;
    updating = true;
    try {
      if (chip.isChecked() && singleSelection) {
        for (int i = 0; i < getChildCount(); i++) {
          View child = getChildAt(i);
          if (child != chip && child instanceof Chip) ((Chip) child).setChecked(false);
        }
      } else if (!chip.isChecked() && selectionRequired && getCheckedChipIds().isEmpty()) {
        chip.setChecked(true);
        return;
      }
    } finally {
      updating = false;
    }
    notifyCheckedStateChanged();
  }

  private void notifyCheckedStateChanged() {
    if (onCheckedStateChangeListener != null) onCheckedStateChangeListener.onCheckedChanged(this, getCheckedChipIds());
  }

  @Override
  public void onViewAdded(View child) {
    super.onViewAdded(child);
    if (!(child instanceof Chip)) return;
    Chip chip = (Chip) child;
    if (chip.getId() == View.NO_ID) chip.setId(View.generateViewId());
    chip.group = this;
    if (chip.getId() == checkedChipId) {
      checkedChipId = View.NO_ID;
      chip.setChecked(true);
    } else if (chip.isChecked()) {
      onChipCheckedChanged(chip);
    }
  }

  @Override
  public void onViewRemoved(View child) {
    super.onViewRemoved(child);
    if (child instanceof Chip) {
      ((Chip) child).group = null;
      if (((Chip) child).isChecked() && !updating) notifyCheckedStateChanged();
    }
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int maxRight = widthMode == MeasureSpec.UNSPECIFIED || singleLine
        ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingRight();
    int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, widest = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int w = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
      int h = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
      if (x > getPaddingLeft() && x + w > maxRight) {
        x = getPaddingLeft();
        y += rowHeight + spacing;
        rowHeight = 0;
      }
      x += w + spacing;
      widest = Math.max(widest, x - spacing);
      rowHeight = Math.max(rowHeight, h);
    }
    int width = resolveSize(widest + getPaddingRight(), widthMeasureSpec);
    int height = resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec);
    setMeasuredDimension(width, height);
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    // Rows are always filled from left to right here, while Material's FlowLayout mirrors them in
    // a right-to-left layout direction.
    int maxRight = singleLine ? Integer.MAX_VALUE : r - l - getPaddingRight();
    int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0;
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child.getVisibility() == GONE) continue;
      MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
      int w = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
      if (x > getPaddingLeft() && x + w > maxRight) {
        x = getPaddingLeft();
        y += rowHeight + spacing;
        rowHeight = 0;
      }
      int left = x + lp.leftMargin, top = y + lp.topMargin;
      child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
      x += w + spacing;
      rowHeight = Math.max(rowHeight, lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin);
    }
  }

  @Override
  public LayoutParams generateLayoutParams(AttributeSet attrs) {
    return new MarginLayoutParams(getContext(), attrs);
  }

  @Override
  protected LayoutParams generateDefaultLayoutParams() {
    return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
  }

  @Override
  protected LayoutParams generateLayoutParams(LayoutParams p) {
    return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
  }

  @Override
  protected boolean checkLayoutParams(LayoutParams p) {
    return p instanceof MarginLayoutParams;
  }
}
