// Stand-in for Material's BottomSheetDialog (the material AAR has resources, which can't run here):
// an AppCompatDialog without a title, full width at the bottom of the screen.
package com.google.android.material.bottomsheet;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import androidx.appcompat.app.AppCompatDialog;

public class BottomSheetDialog extends AppCompatDialog {
  public BottomSheetDialog(Context context) {
    this(context, 0);
  }

  /**
   * Unlike Material's sheet, this one can't be dragged or swiped down to dismiss; only a touch
   * outside or Back cancels it.
   */
  public BottomSheetDialog(Context context, int theme) {
    super(context, theme);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setCanceledOnTouchOutside(true);
    Window window = getWindow();
    if (window != null) {
      window.setGravity(Gravity.BOTTOM);
      window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
  }
}
