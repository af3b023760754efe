/*
 * Provides a DialogFragment base whose onStart styles the dialog window from a theme bean.
 * Subclasses supply the body through createContentView, which onCreateView forwards to.
 * applyWindowConfig sets the dim amount, a rounded background and the gravity, the width and the
 * optional animation, then commits the layout parameters. It silently does nothing when the bean,
 * the dialog or its window is missing.
 */
package xgfe.android.peacock.widget.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.test.pck_views.R;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.PckDialogBean;
import xgfe.android.peacock.widget.uitls.DimenUtils;

public abstract class PckBaseDialog extends DialogFragment {

  /**
   * These fields are not read from the bean: dimAmount and backgroundColor are always the values
   * set here, and only width and cornerRadius are refreshed from the bean.
   */
  private String shadowColor = "#000000";
  private float dimAmount = 0.4f;
  private String backgroundColor = "#FFFFFF";
  private float alpha = 1.f;
  private double cornerRadius = 2.f;
  private double topInset = 0.f;
  private double bottomInset = 0.f;
  private double leftInset = 0.f;
  private double rightInset = 0.f;
  private double width = 251.f;
  private double minHeight = 60.f;
  private boolean centered = true;
  private double maxWidth = 400.f;
  private int style = 1;

  /**
   * The window exists by onStart, so this call can apply the config. The bean is looked up with
   * the fixed class name "-".
   */
  @Override public void onStart() {
    super.onStart();
    PckDialogBean data = (PckDialogBean) AttrReader.getInstance()
        .readAttrBean(getContext(), "dialog", "-", PckDialogBean.class);
    applyWindowConfig(data, style, centered);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return createContentView(inflater, container, savedInstanceState);
  }

  public void setStyle(int style) {
    this.style = style;
  }

  private void setCentered(boolean b) {
    this.centered = b;
  }

  /**
   * Also public so subclasses can call it earlier; the null checks make such early calls harmless.
   */
  public void applyWindowConfig(PckDialogBean data, int style,
      boolean centered) {
    // Does nothing until the theme bean, a dialog and its window all exist.
    if (data == null || getDialog() == null) return;

    Window window = getDialog().getWindow();
    if (window == null) return;

    WindowManager.LayoutParams attrs = window.getAttributes();
    attrs.dimAmount = dimAmount;

    // This ColorDrawable is replaced a few steps later by the rounded GradientDrawable of the same
    // color.
    int bg = Color.parseColor(backgroundColor);
    window.setBackgroundDrawable(new ColorDrawable(bg));
    attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;

    // Centered dialog with a themed width, otherwise a full-width sheet at the bottom
    setCentered(centered);
    if (centered) {
      attrs.gravity = Gravity.CENTER;
      // The bean width passes through DimenUtils.dpToPx before becoming the window width in
      // pixels.
      width = DimenUtils.dpToPx((float) data.width, getContext());
      attrs.width = (int) width;
    } else {
      attrs.gravity = Gravity.BOTTOM;
      attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
    }

    setStyle(style);
    // Only style 2 sets a window animation; any other value keeps the default.
    if (style == 2) {
      window.setWindowAnimations(R.style.ActionSheetAnim);
    }

    // The corner radius comes from the bean on each call, overwriting the field's default of 2.
    GradientDrawable gradientDrawable = new GradientDrawable();
    gradientDrawable.setColor(bg);
    cornerRadius = DimenUtils.dpToPx((float) data.cornerRadius, getContext());
    gradientDrawable.setCornerRadius((float) cornerRadius);
    window.setBackgroundDrawable(gradientDrawable);

    // The attributes object was edited in place; setAttributes is what applies the dim, gravity
    // and size to the window.
    window.setAttributes(attrs);
  }

  public abstract View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState);
}
