/*
 * Draws one line of text: a discount group (label, number, unit), an optional separator, then an
 * original-price group (label, number, unit). updatePrices filters the two numbers, sets
 * visibility and calls layoutItems. layoutItems rebuilds the items list with each piece's paint
 * and x offset, computes contentWidth and contentHeight, and gives every item one shared baseline.
 * onMeasure sizes the view from those content fields and onDraw paints the items in list order, so
 * both depend on layoutItems having run. textPaint draws labels, units and the separator, and
 * highlightPaint draws the numbers.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.MathUtils;
import com.priratia.xgfe.android.kmall.R;

import java.util.List;

/**
 * 显示优惠形如 优惠123 原价456
 */
public class DiscountNumInfoTextView extends View {

  /**
   * Passed to each PatchProxy.isSupport check below; when that check returns true, the method
   * hands its arguments to PatchProxy.accessDispatch and skips its own body.
   */
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * Both stay 0 until layoutItems first runs, so an AT_MOST or UNSPECIFIED measure before any
   * updatePrices call yields a 0 by 0 view.
   */
  public float contentWidth = 0.0f, contentHeight = 0.0f;

  /**
   * After updatePrices this is null or greater than 0; null drops the whole discount group and the
   * separator from layoutItems.
   */
  @Nullable
  public Integer discountNum;
  /**
   * After updatePrices this is null or at least 0, so an original price of 0 is still drawn.
   */
  @Nullable
  public Integer originalNum;

  @NonNull
  public final Paint textPaint;
  @NonNull
  public final Paint highlightPaint;

  public String discountLabel = "优惠", originalLabel = "原价";
  /**
   * Null until the first updatePrices call, which turns a null unit into an empty string so
   * measureText and drawText get a non-null string.
   */
  public String discountUnit, originalUnit;
  /**
   * Drawn only when both numbers are present; updatePricesHighlighted resets it to a single space.
   */
  public String separator = " ";

  /**
   * Cleared and refilled by each layoutItems call; entries come from RmbView.DrawText.obtain() and
   * carry the text, paint, x and y that onDraw uses.
   */
  public List<RmbView.DrawText> items;

  /**
   * Stays 0 when no AttributeSet is given, and a 0 cap disables the font-scale check in
   * setMaxTextSize.
   */
  public float maxTextSize;

  public DiscountNumInfoTextView(Context context) {
    super(context);

    // The paints and list must exist before init, which sets the paints' color and size and then
    // compares that size against the cap.
    textPaint = new Paint();
    highlightPaint = new Paint();
    items = Lists.newArrayList();
    // With null attributes setMaxTextSize returns at once, so no size cap is read.
    init(null);
  }

  public DiscountNumInfoTextView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);

    textPaint = new Paint();
    highlightPaint = new Paint();
    items = Lists.newArrayList();
    init(attrs);
  }

  public DiscountNumInfoTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    textPaint = new Paint();
    highlightPaint = new Paint();
    items = Lists.newArrayList();
    init(attrs);
  }

  @TargetApi(Build.VERSION_CODES.LOLLIPOP)
  public DiscountNumInfoTextView(Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);

    textPaint = new Paint();
    highlightPaint = new Paint();
    items = Lists.newArrayList();
    init(attrs);
  }

  private void init(@Nullable AttributeSet attrs) {
    if (PatchProxy.isSupport(new Object[]{attrs}, this,
        changeQuickRedirect, false, "9f366a1dce5216eafef6d191e85710ad", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false,
          "9f366a1dce5216eafef6d191e85710ad");
      return;
    }

    textPaint.setAntiAlias(true);
    highlightPaint.setAntiAlias(true);

    // Both paints get the same pixel size from R.dimen.textSizex and differ only in color.
    textPaint.setColor(getContext().getResources().getColor(R.color.textGray));
    textPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.textSizex));

    highlightPaint.setColor(getContext().getResources().getColor(R.color.primary));
    highlightPaint
        .setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.textSizex));

    // Runs after the sizes are set because the cap only lowers a paint whose current size already
    // reaches it.
    setMaxTextSize(attrs);
  }

  private void setMaxTextSize(@Nullable AttributeSet attrs) {

    if (PatchProxy.isSupport(new Object[]{attrs}, this,
        changeQuickRedirect, false, "bb4c20f64a8bb1c85aa88dce6f50d92b", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{attrs}, this, changeQuickRedirect, false,
          "bb4c20f64a8bb1c85aa88dce6f50d92b");
      return;
    }

    if (attrs == null) {
      return;
    }
    TypedArray arr = getContext().obtainStyledAttributes(attrs,
        R.styleable.DiscountNumInfoTextView);
    // Reads the first attribute of R.styleable.DiscountNumInfoTextView as a pixel dimension,
    // falling back to 100 when it is unset.
    maxTextSize = arr.getDimension(0, 100);
    arr.recycle();
    Resources res = getContext().getResources();
    if (res == null || res.getConfiguration() == null) {
      return;
    }
    Configuration conf = res.getConfiguration();
    // The cap applies only when the font scale is above 1 and the cap is positive; otherwise the
    // sizes from init stand.
    if (conf.fontScale > 1.0 && maxTextSize > 0) {
      maxTextSize = MathUtils.scaleWithLimit(maxTextSize, conf.fontScale, maxTextSize);

      // A paint is lowered only when its size meets or exceeds the cap: with a 36px cap, a 42px
      // paint becomes 36px and a 30px paint keeps 30px.
      if (textPaint.getTextSize() >= maxTextSize) {
        textPaint.setTextSize(maxTextSize);
      }

      if (highlightPaint.getTextSize() >= maxTextSize) {
        highlightPaint.setTextSize(maxTextSize);
      }
    }
  }

  public void updatePricesHighlighted(@Nullable Integer discountNum, @Nullable Integer originalNum, @Nullable String discountUnit, @Nullable String originalUnit, boolean priceHighLighted) {
    if (PatchProxy.isSupport(new Object[]{discountNum, originalNum, discountUnit, originalUnit, new Byte(priceHighLighted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ab9dd240f982b0d2b3283513a019803a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{discountNum, originalNum, discountUnit, originalUnit, new Byte(priceHighLighted ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ab9dd240f982b0d2b3283513a019803a");
      return;
    }

    // Only a true flag changes state; a later false call does not restore the gray label color, so
    // black stays once set.
    if (priceHighLighted) {
      this.separator = " ";
      this.textPaint.setColor(this.getContext().getResources().getColor(R.color.black));
    }
    this.updatePrices(discountNum, originalNum, discountUnit, originalUnit);
  }

  public static final boolean isNonNegative(Integer n) {
    if (PatchProxy.isSupport(new Object[]{n}, null, changeQuickRedirect, true, "8122d4bd66b11794c4b1958954f48304", 4611686018427387904L)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{n}, null, changeQuickRedirect, true, "8122d4bd66b11794c4b1958954f48304");
    }
    // Unboxes n, so a null argument throws; in updatePrices the Optional filter calls it only when
    // a value is present.
    return n >= 0;
  }

  public void updatePrices(@Nullable Integer discountNum, @Nullable Integer originalNum, @Nullable String discountUnit, @Nullable String originalUnit) {
    if (PatchProxy.isSupport(new Object[]{discountNum, originalNum, discountUnit, originalUnit}, this, changeQuickRedirect, false, "feb3677d821fe436a6a223ffdd7b271c", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{discountNum, originalNum, discountUnit, originalUnit}, this, changeQuickRedirect, false, "feb3677d821fe436a6a223ffdd7b271c");
      return;
    }
    // The discount is kept only when positive and the original when zero or more: for discountNum
    // 0 and originalNum 0, d becomes null and o stays 0.
    Integer d = Optional.ofNullable(discountNum).filter(DiscountNumInfoTextView::isPositive).orElse(null);
    Integer o = Optional.ofNullable(originalNum).filter(DiscountNumInfoTextView::isNonNegative).orElse(null);

    // visibility control
    if (d == null || o == null) {
      // The view hides unless both numbers survive, yet the fields and layout below are still
      // updated, so items hold whichever group remains.
      setVisibility(View.GONE);
    } else {
      setVisibility(View.VISIBLE);
    }

    this.discountUnit = Optional.ofNullable(discountUnit).orElse("");
    this.originalUnit = Optional.ofNullable(originalUnit).orElse("");

    this.discountNum = d;
    this.originalNum = o;
    // layoutItems must run before requestLayout so onMeasure sees the new contentWidth and
    // contentHeight; invalidate then redraws the new items.
    this.layoutItems();
    this.requestLayout();
    this.invalidate();
  }

  public static final boolean isPositive(Integer n) {
    if (PatchProxy.isSupport(new Object[]{n}, null, changeQuickRedirect, true, "80be7f7c5fa28b69b641318683988a08", 4611686018427387904L)) {
      return (boolean) PatchProxy.accessDispatch(new Object[]{n}, null, changeQuickRedirect, true, "80be7f7c5fa28b69b641318683988a08");
    }
    // Same unboxing precondition as isNonNegative, but 0 is rejected here.
    return n > 0;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    int widthMode = MeasureSpec.getMode(widthMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int heightMode = MeasureSpec.getMode(heightMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // EXACTLY keeps the given size; AT_MOST clamps to the content and UNSPECIFIED takes it
    // outright, truncated to int, so a 500px AT_MOST limit with contentWidth 180.6 gives 180.
    if (widthMode == MeasureSpec.AT_MOST) {
      width = Math.min(width, (int) contentWidth);
    } else if (widthMode == MeasureSpec.UNSPECIFIED) {
      width = (int) contentWidth;
    }
    if (heightMode == MeasureSpec.AT_MOST) {
      height = Math.min(height, (int) contentHeight);
    } else if (heightMode == MeasureSpec.UNSPECIFIED) {
      height = (int) contentHeight;
    }
    setMeasuredDimension(width, height);

  }

  private void layoutItems() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9afdb79c45f01a213de3e7b39319cfea", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9afdb79c45f01a213de3e7b39319cfea");
      return;
    }

    // clear all items
    this.items.clear();

    // start 1px past the left padding
    float drawX = getPaddingLeft() + 1.0f;

    // Each group adds a label, a number and a unit, each placed at the running drawX, which then
    // advances by that text's width measured with its own paint. Example: zero left padding starts
    // at 1, a 24px label puts the number at 25, and a 20px number puts the unit at 45.
    if (discountNum != null) {
      // add the label
      items.add(RmbView.DrawText.obtain()
          .setPaint(textPaint)
          .setText(discountLabel).setX(drawX));
      drawX += textPaint.measureText(discountLabel);

      // Basic amount text
      items.add(RmbView.DrawText.obtain()
          .setPaint(highlightPaint)
          .setText(String.valueOf(discountNum))
          .setX(drawX));

      drawX += highlightPaint.measureText(String.valueOf(discountNum));

      // add the unit
      items.add(RmbView.DrawText.obtain()
          .setPaint(textPaint)
          .setText(discountUnit)
          .setX(drawX));
      drawX += textPaint.measureText(discountUnit);
    }

    // add separator
    if (discountNum != null && originalNum != null) {
      // Added only between two present groups, so a lone group has no leading or trailing gap.
      items.add(RmbView.DrawText.obtain()
          .setPaint(textPaint)
          .setText(separator)
          .setX(drawX));
      drawX += textPaint.measureText(separator);
    }

    if (originalNum != null) {
      // add the label
      items.add(RmbView.DrawText.obtain()
          .setPaint(textPaint)
          .setText(originalLabel).setX(drawX));
      drawX += textPaint.measureText(originalLabel);

      // Basic amount text
      items.add(RmbView.DrawText.obtain()
          .setPaint(highlightPaint)
          .setText(String.valueOf(originalNum))
          .setX(drawX));

      drawX += highlightPaint.measureText(String.valueOf(originalNum));

      // add the unit
      items.add(RmbView.DrawText.obtain()
          .setPaint(textPaint)
          .setText(originalUnit)
          .setX(drawX));
      drawX += textPaint.measureText(originalUnit);
    }

    // right padding plus 2px of slack
    drawX += getPaddingRight() + 2;
    // Width is left padding plus 1, every item's width, then right padding plus 2.
    contentWidth = drawX;
    // Height starts as the taller font's top-to-bottom extent, without padding.
    contentHeight = Math.max(
        textPaint.getFontMetrics().bottom - textPaint.getFontMetrics().top,
        highlightPaint.getFontMetrics().bottom - highlightPaint.getFontMetrics().top
    );
    // line up the bases of the fonts
    float descent = Math.max(textPaint.getFontMetrics().descent,
        highlightPaint.getFontMetrics().descent);
    // Baselines are set while contentHeight still excludes padding; moving the padding addition
    // above this line would push every baseline down by the vertical padding.
    Stream.of(items).forEach(item -> alignItemY(descent, item));
    contentHeight += getPaddingTop() + getPaddingBottom() + 2;
  }

  public final void alignItemY(float descent, RmbView.DrawText item) {
    if (PatchProxy.isSupport(new Object[]{new Float(descent), item}, this, changeQuickRedirect, false, "a4b397258625a4e617f988292de8768a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{new Float(descent), item}, this, changeQuickRedirect, false, "a4b397258625a4e617f988292de8768a");
      return;
    }
    // One baseline for all items: font height plus top padding minus the larger descent. Example:
    // height 40, paddingTop 4 and descent 8 give y = 36.
    item.setY(contentHeight + getPaddingTop() - descent);
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Items draw in list order, each with its own paint; an empty list draws nothing.
    Stream.of(items).forEach(item -> drawItem(canvas, item));
  }

  public static final void drawItem(Canvas canvas, RmbView.DrawText item) {
    if (PatchProxy.isSupport(new Object[]{canvas, item}, null, changeQuickRedirect, true, "271c388055027a389954da2929dcb6d0", 4611686018427387904L)) {
      PatchProxy.accessDispatch(new Object[]{canvas, item}, null, changeQuickRedirect, true, "271c388055027a389954da2929dcb6d0");
      return;
    }
    canvas.drawText(item.getText(), item.getX(), item.getY(), item.getPaint());
  }

}
