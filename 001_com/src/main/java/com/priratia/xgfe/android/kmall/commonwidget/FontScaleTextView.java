/*
 * Caps the text size of an AppCompatTextView when the system font scale is above 1: the cap is
 * divided by the font scale, and the text shrinks to the result if it is at or above it. The cap
 * comes from the first attribute of R.styleable.FontScaleTextView, 100px when unset, or from
 * setMaxTextSize in dp. Each time the cap is set, adjustForFontScale runs again.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * 用来限制包含在其中字体的字号。
 */
public class FontScaleTextView extends AppCompatTextView {

  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Holds the pixel cap before adjustForFontScale and the cap divided by the font scale after it.
   */
  public float scaledTextSize;

  public FontScaleTextView(Context context) {
    this(context, null);
  }

  public FontScaleTextView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FontScaleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    TypedArray arr = context.obtainStyledAttributes(attrs,
        R.styleable.FontScaleTextView);
    try {
      scaledTextSize = arr.getDimension(0, 100);
    } catch (Exception e) {
      // If reading the attribute throws, the current text size becomes the cap.
      scaledTextSize = getTextSize();
      LogUtils2.logError("FontScaleTextView 获取属性值异常 {0}", e);
    }
    arr.recycle();

    adjustForFontScale(context);
  }

  public void setMaxTextSize(float dp) {
    if (PatchProxy.isSupport(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, "9067f426e15314bc95dd62127e46db3a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Float(dp)}, this, changeQuickRedirect, false, "9067f426e15314bc95dd62127e46db3a");
      return;
    }
    // Converted to pixels first, because adjustForFontScale compares and sets sizes in pixels.
    scaledTextSize = DensityUtils.dpToPx(getContext(), dp);
    adjustForFontScale(getContext());
  }

  private void adjustForFontScale(Context context) {
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c01a72d83fcc84fdd3bc2a28d4541a0c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c01a72d83fcc84fdd3bc2a28d4541a0c");
      return;
    }
    try {
      Configuration configuration = context.getResources().getConfiguration();
      if (configuration.fontScale > 1.0) {
        // A zero cap is replaced by the current size plus 2dp before scaling.
        if (scaledTextSize == 0) {
          scaledTextSize = getTextSize() + DensityUtils.dpToPx(context, 2);
        }
        // Example: a 48px cap at font scale 1.5 becomes 32px; 36px text drops to 32px, while 28px
        // text stays.
        scaledTextSize = (scaledTextSize) / configuration.fontScale;
        if (getTextSize() >= scaledTextSize) {
          setTextSize(TypedValue.COMPLEX_UNIT_PX, scaledTextSize);
        }
      }
    } catch (Exception e) {
      // Any exception is logged and not rethrown.
      LogUtils2.logError("字体缩放异常", e);
    }
  }
}
