/*
 * Draws a single line made of a discount count and an original count, each with a label and a
 * unit, as separately painted text pieces on a custom View. setData filters the counts, sets
 * visibility, stores the values and calls layoutItems, which rebuilds the items list with x
 * positions and one shared baseline and computes contentWidth and contentHeight. onMeasure sizes
 * the view from those two values, and onDraw paints each item. Labels, units and separator use
 * textPaint, numbers use accentPaint, and every constructor sets both up through initPaints. Every
 * method checks PatchProxy first and, when a redirect is supported, dispatches to it instead of
 * running its own body.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

import java.util.List;

/**
 * 优惠件数文本组件
 */

public class DiscountNumInfoTextView extends View {

  public static ChangeQuickRedirect patchRedirect;

  public String originalPriceLabel;

  public Paint textPaint;

  public Paint accentPaint;

  public String discountLabel;

  /**
   * Held only after filtering: null unless greater than zero, and layoutItems leaves out the whole
   * discount part when it is null.
   */
  public Integer discountCount;

  public String discountUnit;

  /**
   * Held only after filtering: null unless zero or greater, and layoutItems leaves out the whole
   * original part when it is null.
   */
  public Integer originalCount;

  public String originalUnit;

  public String separator;

  /**
   * Width in pixels computed by layoutItems, including horizontal padding plus three extra pixels;
   * onMeasure uses it as the desired width.
   */
  private float contentWidth;

  /**
   * Taller font height of the two paints plus vertical padding and two pixels, set by layoutItems
   * and read by onMeasure.
   */
  private float contentHeight;
  /**
   * Pieces that onDraw paints, each carrying text, paint and position; every layoutItems call
   * clears and refills the list.
   */
  public List<RmbView.RmbTextItem> items;
  /**
   * Defaults copied into the label, unit and separator fields by each constructor; setData
   * replaces only the two units.
   */
  private static final String DEFAULT_DISCOUNT_LABEL = "优惠";
  private static final String DEFAULT_ORIGINAL_LABEL = "原价";
  private static final String DEFAULT_DISCOUNT_UNIT = "件";
  private static final String DEFAULT_ORINAL_UNIT = "件";
  private static final String DEFAULT_SEPARATOR = "，";

  /**
   * All four constructors repeat the same initialization, so a change here must be made in the
   * other three as well.
   */
  public DiscountNumInfoTextView(Context context) {
    super(context);
    if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false,
        "8aa4a5daf16371272387a910a01f4b94", 4611686018427387904L, new Class[]{Context.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false,
          "8aa4a5daf16371272387a910a01f4b94", new Class[]{Context.class}, void.class);
    } else {
      contentWidth = 0;
      contentHeight = 0;
      textPaint = new Paint();
      accentPaint = new Paint();
      discountLabel = DEFAULT_DISCOUNT_LABEL;
      originalPriceLabel = DEFAULT_ORIGINAL_LABEL;
      discountUnit = DEFAULT_DISCOUNT_UNIT;
      originalUnit = DEFAULT_ORINAL_UNIT;
      separator = DEFAULT_SEPARATOR;
      items = Lists.a();
      // Runs last because it configures the two Paint objects created just above.
      initPaints();
    }
  }

  public DiscountNumInfoTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false,
        "e6b754b8643309bc5cc3c84ccdfdcdeb", 4611686018427387904L,
        new Class[]{Context.class, AttributeSet.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false,
          "e6b754b8643309bc5cc3c84ccdfdcdeb", new Class[]{Context.class, AttributeSet.class},
          void.class);
    } else {
      contentWidth = 0;
      contentHeight = 0;
      textPaint = new Paint();
      accentPaint = new Paint();
      discountLabel = DEFAULT_DISCOUNT_LABEL;
      originalPriceLabel = DEFAULT_ORIGINAL_LABEL;
      discountUnit = DEFAULT_DISCOUNT_UNIT;
      originalUnit = DEFAULT_ORINAL_UNIT;
      separator = DEFAULT_SEPARATOR;
      items = Lists.a();
      initPaints();
    }
  }

  public DiscountNumInfoTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
        patchRedirect, false, "7c385e6d3ab22dbb0ee9f5efd2b36116", 4611686018427387904L,
        new Class[]{Context.class, AttributeSet.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this,
          patchRedirect, false, "7c385e6d3ab22dbb0ee9f5efd2b36116",
          new Class[]{Context.class, AttributeSet.class, int.class}, void.class);
    } else {
      contentWidth = 0;
      contentHeight = 0;
      textPaint = new Paint();
      accentPaint = new Paint();
      discountLabel = DEFAULT_DISCOUNT_LABEL;
      originalPriceLabel = DEFAULT_ORIGINAL_LABEL;
      discountUnit = DEFAULT_DISCOUNT_UNIT;
      originalUnit = DEFAULT_ORINAL_UNIT;
      separator = DEFAULT_SEPARATOR;
      items = Lists.a();
      initPaints();
    }
  }

  /**
   * The four-argument View constructor exists only from API 21, which the annotation marks.
   */
  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DiscountNumInfoTextView(Context context, AttributeSet attrs, int defStyleAttr, int
      defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr),
            new Integer(defStyleRes)}, this, patchRedirect, false,
        "2b1fc1255685a199c1c913ede9e76769", 4611686018427387904L,
        new Class[]{Context.class, AttributeSet.class, int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr),
              new Integer(defStyleRes)}, this, patchRedirect, false,
          "2b1fc1255685a199c1c913ede9e76769",
          new Class[]{Context.class, AttributeSet.class, int.class, int.class}, void.class);
    } else {
      contentWidth = 0;
      contentHeight = 0;
      textPaint = new Paint();
      accentPaint = new Paint();
      discountLabel = DEFAULT_DISCOUNT_LABEL;
      originalPriceLabel = DEFAULT_ORIGINAL_LABEL;
      discountUnit = DEFAULT_DISCOUNT_UNIT;
      originalUnit = DEFAULT_ORINAL_UNIT;
      separator = DEFAULT_SEPARATOR;
      items = Lists.a();
      initPaints();
    }
  }

  /**
   * Both paints get the same text size from R.dimen.textSizex and anti-aliasing; they differ only
   * in color, textGray versus primary.
   */
  private void initPaints() {
    if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false,
        "f5389186d0e1453853f79c5388bd13c5", 4611686018427387904L, new Class[]{}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false,
          "f5389186d0e1453853f79c5388bd13c5", new Class[]{}, void.class);
    } else {

      textPaint.setAntiAlias(true);
      accentPaint.setAntiAlias(true);
      textPaint.setColor(getContext().getResources().getColor(R.color.textGray));
      textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen
          .textSizex));
      accentPaint.setColor(getContext().getResources().getColor(R.color.primary));
      accentPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen
          .textSizex));
    }
  }

  /**
   * Returns false for zero or negative values and true otherwise, so 3 gives true and 0 gives
   * false. The argument is unboxed, so it must not be null; setData reaches it only through
   * Optional.filter, which skips null.
   */
  public static final boolean isPositiveCount(final Integer count) {
    boolean cp = true;
    if (PatchProxy.isSupport(new Object[]{count}, null, patchRedirect, true,
        "9e1f5a43cbe8f360a429076232d2ef02", 4611686018427387904L, new Class[]{Integer.class},
        boolean.class)) {
      cp = (Boolean) PatchProxy.accessDispatch(new Object[]{count}, null, patchRedirect, true,
          "9e1f5a43cbe8f360a429076232d2ef02", new Class[]{Integer.class}, boolean.class);
    } else {

      if (count <= 0) {
        cp = false;
      }
    }
    return cp;
  }

  /**
   * Works like isPositiveCount but accepts zero: 0 gives true and -1 gives false; setData applies
   * it to the original count.
   */
  public static final boolean isNonNegative(final Integer count) {
    boolean cp = true;
    if (PatchProxy.isSupport(new Object[]{count}, null, patchRedirect, true,
        "1901187e50de493918e29e69e9ea7bd8", 4611686018427387904L, new Class[]{Integer.class},
        boolean.class)) {
      cp = (Boolean) PatchProxy.accessDispatch(new Object[]{count}, null, patchRedirect, true,
          "1901187e50de493918e29e69e9ea7bd8", new Class[]{Integer.class}, boolean.class);
    } else {

      if (count < 0) {
        cp = false;
      }
    }
    return cp;
  }

  /**
   * Draws one item's text with its own paint; y is a text baseline, as Canvas.drawText expects,
   * and positionItem sets it beforehand.
   */
  public static final void drawItem(Canvas canvas, RmbView.RmbTextItem item) {
    if (PatchProxy.isSupport(new Object[]{canvas, item}, null, patchRedirect, true,
        "9acfde23c4406e88eb4ed8eebdbdcd34", 4611686018427387904L,
        new Class[]{Canvas.class, RmbView.RmbTextItem.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{canvas, item}, null, patchRedirect, true,
          "9acfde23c4406e88eb4ed8eebdbdcd34", new Class[]{Canvas.class, RmbView.RmbTextItem.class},
          void.class);
    } else {

      canvas.drawText(item.getText(), item.getX(), item.getY(), item.getPaint());
    }
  }

  /**
   * Rebuilds items and the content size from the current counts, units, labels and paints. It must
   * run after any of these change and before onMeasure or onDraw read the results; setData calls
   * it.
   */
  private void layoutItems() {
    if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false,
        "ea51c549194328769940ddc36e342006", 4611686018427387904L, new Class[]{}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false,
          "ea51c549194328769940ddc36e342006", new Class[]{}, void.class);
    } else {

      items.clear();
      // Starts one pixel inside the left padding; each piece below takes the running width as its
      // x, then adds its own measured width.
      contentWidth = getPaddingLeft() + 1;
      if (discountCount != null) {
        items.add(RmbView.RmbTextItem.create().setPaint(textPaint).setText(discountLabel).setX(contentWidth));
        contentWidth += textPaint.measureText(discountLabel);
        items.add(RmbView.RmbTextItem.create().setPaint(accentPaint).setText(discountCount + "").setX(contentWidth));
        contentWidth += accentPaint.measureText(discountCount + "");
        items.add(RmbView.RmbTextItem.create().setPaint(textPaint).setText(discountUnit).setX(contentWidth));
        contentWidth += textPaint.measureText(discountUnit);
      }
      // The separator goes in only when both parts are present, so a lone part has no trailing or
      // leading separator.
      if (discountCount != null && originalCount != null) {
        items.add(RmbView.RmbTextItem.create().setPaint(textPaint).setText(separator).setX(contentWidth));
        contentWidth += textPaint.measureText(separator);
      }
      if (originalCount != null) {
        items.add(RmbView.RmbTextItem.create().setPaint(textPaint).setText(originalPriceLabel).setX(contentWidth));
        contentWidth += textPaint.measureText(originalPriceLabel);
        items.add(RmbView.RmbTextItem.create().setPaint(accentPaint).setText("" + originalCount).setX(contentWidth));
        contentWidth += accentPaint.measureText(originalCount + "");
        items.add(RmbView.RmbTextItem.create().setPaint(textPaint).setText(originalUnit).setX(contentWidth));
        contentWidth += textPaint.measureText(originalUnit);
      }
      // Example: padding of 4 on each side and pieces measuring 100 in total give 4 + 1 + 100 + 4
      // + 2 = 111.
      contentWidth += getPaddingRight() + 2;
      // Height of the taller font, measured from bottom to top, before any padding is added.
      contentHeight = Math.max(textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top,
          accentPaint.getFontMetrics().bottom - accentPaint.getFontMetrics().top);
      // The larger descent of the two fonts; subtracting it gives all pieces one shared baseline
      // and leaves room below it for descenders.
      float maxDescent = Math.max(textPaint.getFontMetrics().descent, accentPaint
          .getFontMetrics().descent);
      // Runs while contentHeight still excludes padding: with font height 22, paddingTop 3 and
      // maxDescent 5, every baseline is 22 + 3 - 5 = 20. Adding the padding before this call would
      // push every baseline down by that padding.
      Stream.of(items).forEach(item -> positionItem(maxDescent, item));
      // Final height, e.g. 22 + 3 + 3 + 2 = 30 with a bottom padding of 3.
      contentHeight += (getPaddingTop() + getPaddingBottom() + 2);
    }
  }

  public final void positionItem(final float maxDescent, RmbView.RmbTextItem item) {
    if (PatchProxy.isSupport(new Object[]{new Float(maxDescent), item}, this, patchRedirect, false,
        "25c08abc7d3f5b40205d25c9e7eb7a32", 4611686018427387904L,
        new Class[]{float.class, RmbView.RmbTextItem.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{new Float(maxDescent), item}, this, patchRedirect,
          false, "25c08abc7d3f5b40205d25c9e7eb7a32", new Class[]{float.class, RmbView.RmbTextItem.class},
          void.class);
    } else {

      // Correct only while contentHeight still holds the unpadded font height, as it does during
      // the call from layoutItems.
      item.setY(contentHeight + getPaddingTop() - maxDescent);
    }
  }

  /**
   * 设置组件数据，若设置的数据无效，此控件不显示
   */
  public void setData(Integer discountCount, Integer originalCount, String discountUnit, String
      originalUnit) {
    if (PatchProxy.isSupport(new Object[]{discountCount, originalCount, discountUnit,
            originalUnit}, this, patchRedirect, false, "9bc3c88498ad1184d0161d2863856833",
        4611686018427387904L,
        new Class[]{Integer.class, Integer.class, String.class, String.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{discountCount, originalCount, discountUnit,
              originalUnit}, this, patchRedirect, false,
          "9bc3c88498ad1184d0161d2863856833", new Class[]{Integer.class, Integer.class, String
              .class, String.class}, void.class);
    } else {

      // A discount count that is null or not above zero becomes null, and an original count that
      // is null or negative becomes null. Example: (0, 5) keeps 5 but drops the discount.
      final Integer discountCountFiltered = Optional.ofNullable(discountCount).filter
          (DiscountNumInfoTextView::isPositiveCount).orElse(null);
      final Integer originalCountFiltered = Optional.ofNullable(originalCount).filter(DiscountNumInfoTextView
          ::isNonNegative).orElse(null);

      // Hidden unless both counts survive filtering; with (0, 5) the view is gone even though its
      // original part is still laid out below.
      if (discountCountFiltered == null || originalCountFiltered == null) {
        setVisibility(GONE);
      } else {
        setVisibility(VISIBLE);
      }

      // Null units become empty strings, so neither measureText nor the items ever receive null.
      this.discountUnit = Optional.ofNullable(discountUnit).orElse("");
      this.originalUnit = Optional.ofNullable(originalUnit).orElse("");
      this.discountCount = discountCountFiltered;
      this.originalCount = originalCountFiltered;

      // Recomputes items and the content size before a new measure and draw are requested.
      layoutItems();

      // requestLayout is needed because the content size may have changed; invalidate repaints
      // with the new items.
      requestLayout();
      invalidate();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false,
        "bf9c4b12e2e5b37ab0ea405b41ad02f2", 4611686018427387904L, new Class[]{Canvas.class},
        void.class)) {
      PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false,
          "bf9c4b12e2e5b37ab0ea405b41ad02f2", new Class[]{Canvas.class}, void.class);
    } else {

      // Items are drawn in list order at the positions fixed by layoutItems; an empty list draws
      // nothing.
      super.onDraw(canvas);
      Stream.of(items).forEach(item -> drawItem(canvas, item));
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (PatchProxy.isSupport(new Object[]{widthMeasureSpec, heightMeasureSpec}, this,
        patchRedirect, false, "aa49010171a13b8c7e8b4e8cc0c1e3eb", 4611686018427387904L,
        new Class[]{int.class, int.class}, void.class)) {
      PatchProxy.accessDispatch(new Object[]{widthMeasureSpec, heightMeasureSpec}, this,
          patchRedirect, false, "aa49010171a13b8c7e8b4e8cc0c1e3eb",
          new Class[]{int.class, int.class}, void.class);
    } else {

      // The super call records a default size, which setMeasuredDimension at the end replaces.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      int widthMode = MeasureSpec.getMode(widthMeasureSpec);
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightMode = MeasureSpec.getMode(heightMeasureSpec);
      int heightSize = MeasureSpec.getSize(heightMeasureSpec);

      //Measure Width
      int width;
      // The width follows the spec mode. Example: an AT_MOST cap of 80 with contentWidth 111 gives
      // 80, less room than the pieces need. The int cast drops fractions, so 111.7 becomes 111.
      if (widthMode == MeasureSpec.EXACTLY) {
        //Must be this size
        width = widthSize;
      } else if (widthMode == MeasureSpec.AT_MOST) {
        //Can't be bigger than...
        width = Math.min(widthSize, (int) (contentWidth));
      } else {
        //Be whatever you want
        width = (int) (contentWidth);
      }

      //Measure Height
      int height;
      // The height follows the same three cases, using contentHeight.
      if (heightMode == MeasureSpec.EXACTLY) {
        //Must be this size
        height = heightSize;
      } else if (heightMode == MeasureSpec.AT_MOST) {
        //Can't be bigger than...
        height = Math.min(heightSize, (int) (contentHeight));
      } else {
        //Be whatever you want
        height = (int) (contentHeight);
      }
      //MUST CALL THIS
      setMeasuredDimension(width, height);
    }
  }

}
