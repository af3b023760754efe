/*
 * Draws a horizontal progress bar with a rounded track, a thin border and a striped fill whose
 * stripes scroll sideways. Colors and sizes come from styled attributes, which the constructor
 * reads once and copies into two Paint objects. While the view is attached, a 20 Hz interval calls
 * tick, which shifts the stripe phase and moves the drawn value actualProgress toward the target
 * progress in fixed steps. onDraw paints from actualProgress, so a value passed to setProgress
 * shows up gradually over the following ticks.
 */
package com.priratia.xgfe.android.kmall.component.appupdate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.rxsupport.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.styleable.Attrs;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;

/**
 * 自定义的ProgressBar control
 */
public class XGFEProgressBar extends View {
  public static ChangeQuickRedirect changeQuickRedirect;

  public int progressColor;
  public int trackColor;
  public int borderColor;
  public int stripeColor;

  /**
   * Percentage points that actualProgress gains per tick; at 20 ticks per second the fill grows by
   * up to 50 points per second.
   */
  @SuppressLint("DivideZeroDetector")
  public float offset = 2.5F;
  /**
   * Stripe phase as a percentage of stripeSpacing; tick wraps it modulo 100 and drawStripes turns
   * it into pixels.
   */
  public float stripeOffset = 0.0F;
  public float stripeWidth = 2.8288543F;
  public float stripeSpacing = 6.8288546F;
  /**
   * Horizontal lean of each stripe per unit of bar height; with 1 a stripe shifts left by the full
   * bar height from top to bottom.
   */
  public float stripeSlantRatio = 1.0F;
  // percent of the stripe spacing moved per tick
  public float stripeSpeed = 3.5F;
  public float borderWidth = 0.5F;
  public float cornerRadius = 0.0F;
  public float progressCornerRadius = 0.0F;

  /**
   * Corner radii in the eight-value x/y order Path.addRoundRect expects: top-left, top-right,
   * bottom-right, bottom-left.
   */
  public float[] outerRadii = new float[8];
  public float[] progressRadii = new float[8];

  /**
   * Target value, which setProgress keeps in [0, 100].
   */
  public float progress;
  /**
   * Value actually drawn; it rises toward progress in offset-sized steps and drops to it at once.
   */
  public float actualProgress;
  /**
   * Holds the interval started on attach so that detach can stop it.
   */
  public Subscription tickSubscription = null;

  public RectF bounds = new RectF();
  public RectF borderRect = new RectF();
  public RectF progressRect = new RectF();

  public Paint stripePaint;
  public Paint borderPaint;

  public Path progressPath = new Path();
  public Path clipPath = new Path();
  /**
   * Reused line buffer for drawStripes, four floats per stripe, so 512 floats fit 128 stripes
   * before it must grow.
   */
  public float[] stripePoints = new float[512];

  public XGFEProgressBar(Context context) {
    this(context, null);
  }

  public XGFEProgressBar(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Attributes must be read before initPaints, because the paints copy the widths and colors when
   * they are created.
   */
  public XGFEProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    readAttributes(attrs);
    initPaints();
  }

  public float getProgress() {
    return progress;
  }

  public float getActualProgress() {
    return actualProgress;
  }

  public void setProgress(float progress) {
    Object[] args = {new Float(progress)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    // When PatchProxy reports a replacement for this method, the call goes there and the body
    // below is skipped; the other methods with this guard work the same way.
    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "fa45e928a0a85dd5f55a5678938327aa", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "fa45e928a0a85dd5f55a5678938327aa");
      return;
    }
    // Clamps to [0, 100]: -5 stores 0 and 150 stores 100. actualProgress is left alone here, and
    // tick moves it later.
    if (progress < 0) {
      this.progress = 0.0F;
    } else if (progress > 100.0F) {
      this.progress = 100.0F;
    } else {
      this.progress = progress;
    }
    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    drawProgress(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height;
    int hSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
    // AT_MOST gets a fixed 6dp height, while EXACTLY and UNSPECIFIED take the spec size as it is.
    // Width always takes the spec size.
    if (hSpecMode == MeasureSpec.AT_MOST) {
      // dipToPx truncates, so at density 2.75 this is 16 px rather than 16.5.
      height = dipToPx(6);
    } else {
      height = hSpecSize;
    }
    setMeasuredDimension(width, height);
  }

  private void readAttributes(AttributeSet attributeSet) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, Attrs.XGFEProgressBar);
    try {
      trackColor = typedArray.getColor(2,
              Color.parseColor("#ffdfdf"));
      borderColor = typedArray.getColor(0,
              Color.parseColor("#ffd6d6"));
      progressColor = typedArray.getColor(9,
              Color.parseColor("#f75b5b"));
      stripeColor = typedArray.getColor(5,
              Color.parseColor("#f54b4b"));
      // Dimension defaults go through floatDipToPx, which returns whole pixels: the stripe width
      // default at density 3 becomes 8 px rather than 8.49.
      stripeWidth = typedArray.getDimension(8,
              floatDipToPx(stripeWidth));
      stripeSpacing = typedArray.getDimension(6,
              floatDipToPx(stripeSpacing));
      // The default is a percentage of the already scaled spacing, so it is used unscaled.
      stripeSpeed = typedArray.getFloat(7,
              stripeSpeed);
      stripeSlantRatio = typedArray.getFloat(4,
              stripeSlantRatio);
      borderWidth = typedArray.getDimension(1,
              floatDipToPx(borderWidth));
      cornerRadius = typedArray.getDimension(3,
              floatDipToPx(cornerRadius));
      progressCornerRadius = typedArray.getDimension(10,
              floatDipToPx(progressCornerRadius));
      // Every corner of both shapes starts at cornerRadius. The progress shape's top-right and
      // bottom-right pairs (indices 2 to 5) then take progressCornerRadius, so only the moving
      // right end of the fill has its own rounding.
      for (int i = 0; i < progressRadii.length; i++) {
        progressRadii[i] = cornerRadius;
        outerRadii[i] = cornerRadius;
      }
      progressRadii[2] = progressCornerRadius;
      progressRadii[3] = progressCornerRadius;
      progressRadii[4] = progressCornerRadius;
      progressRadii[5] = progressCornerRadius;
    } finally {
      typedArray.recycle();
    }
  }

  private void initPaints() {
    stripePaint = new Paint();
    stripePaint.setStyle(Paint.Style.FILL);
    // Canvas.drawLines takes its thickness from the stroke width even though the style is FILL.
    stripePaint.setStrokeWidth(stripeWidth);
    stripePaint.setColor(stripeColor);

    borderPaint = new Paint();
    borderPaint.setStyle(Paint.Style.STROKE);
    borderPaint.setStrokeWidth(borderWidth);
    borderPaint.setColor(borderColor);
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();

    // 20Hz
    tickSubscription = Observable.
        interval((long) ((1 / 20.0F) * 1000.0F), (long) ((1 / 20.0F) * 1000.0F), TimeUnit.MILLISECONDS).
        compose(RxSchedulers.applySchedulers()).
        subscribe(RxLogger.wrap(o -> tick((Long) o)));
  }

  public final void tick(Long tick) {
    Object[] args = {tick};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "056eb6d29c65269d94bc2387b9ed04ae", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "056eb6d29c65269d94bc2387b9ed04ae");
      return;
    }
    // Advances and wraps the stripe phase: from 98 with speed 3.5 it becomes 101.5 % 100 = 1.5.
    stripeOffset = (stripeOffset + stripeSpeed) % 100.0F;
    // A higher target is approached in steps capped at the target: a target of 10 reached from 0
    // gives 2.5, 5, 7.5 and 10 over four ticks, or 200 ms. A lower or equal target is taken at
    // once, so shrinking is not animated.
    if (actualProgress < progress) {
      actualProgress = Math.min(progress, withOffset(actualProgress));
    } else {
      actualProgress = progress;
    }
    // postInvalidate may be called from any thread, so redraws do not depend on which scheduler
    // delivers the ticks.
    postInvalidate();
  }

  @Override
  public void onDetachedFromWindow() {
    // Passes Subscription::unsubscribe for the interval started on attach; this is the only place
    // in the class that stops that interval.
    com.annimon.stream.f.b(tickSubscription).a(Subscription::unsubscribe);
    super.onDetachedFromWindow();
  }

  private void drawProgress(Canvas canvas) {
    Object[] args = {canvas};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "1c7cb3e804d055b6a101ca346ea4fce2", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "1c7cb3e804d055b6a101ca346ea4fce2");
      return;
    }
    // Fill width in pixels: 40 percent of a 300 px view is 120 px.
    float width = actualProgress / 100.0F * getMeasuredWidth();
    bounds.set(0, 0, getMeasuredWidth(), getMeasuredHeight());
    // Insetting by borderWidth on each side keeps the stroke, which is centered on the rectangle's
    // edge, inside the outer clip.
    borderRect.set(0 + borderWidth, 0 + borderWidth, getMeasuredWidth() - borderWidth, getMeasuredHeight() - borderWidth);
    progressRect.set(0, 0, width, getMeasuredHeight());

    clipPath.reset();
    progressPath.reset();
    clipPath.addRoundRect(bounds, outerRadii, Path.Direction.CW);
    progressPath.addRoundRect(progressRect, progressRadii, Path.Direction.CW);

    // The outer save clips everything to the rounded track, and the inner one limits the fill and
    // stripes to the progress shape. The border is drawn before the fill, so the fill covers it
    // wherever the bar is filled. Each restore pops one save.
    canvas.save();
    canvas.clipPath(clipPath);
    canvas.drawColor(trackColor);
    canvas.drawRoundRect(borderRect, cornerRadius, cornerRadius, borderPaint);
    canvas.save();
    canvas.clipPath(progressPath);
    canvas.drawColor(progressColor);
    drawStripes(progressRect, canvas, stripePaint);
    canvas.restore();
    canvas.restore();
  }

  private void drawStripes(RectF ballBounds, Canvas canvas, Paint paint) {
    Object[] args = {ballBounds, canvas, paint};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "8d8a98ff4d1c06df9b63fa141cf2564a", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "8d8a98ff4d1c06df9b63fa141cf2564a");
      return;
    }
    float stripesWidth = stripeSpacing;
    float ballHeight = Math.abs(ballBounds.bottom - ballBounds.top);
    // The phase shifts the pattern by less than one spacing, so when it wraps at 100 the pattern
    // looks the same.
    float offset = stripeOffset / 100.0F * stripesWidth;
    float slantWidth = ballHeight * stripeSlantRatio;
    float left = ballBounds.left;
    float right = ballBounds.right;
    // The count covers the fill width plus one slant width on each side, so the slanted stripes
    // reach both edges. For example, 120 px wide, 6 px high, ratio 1 and 6 px spacing gives (120 +
    // 12) / 6 + 1 = 23 stripes, or 92 floats.
    int numStripes = (int) ((Math.abs(right - left) + 2.0F * slantWidth)
            / stripesWidth) + 1;
    int numPoints = numStripes * 4;
    ensureStripeCapacity(numPoints);

    for (int i = 0; i < numStripes; ++i) {
      // Each stripe is a line from (x, top) to (x - slantWidth, bottom). In the example, stripe 0
      // has x = offset - 6 and stripe 22 has x = 126 + offset, reaching the right edge.
      float topPosition = left + offset + i * stripesWidth - slantWidth;
      stripePoints[i * 4] = topPosition;
      stripePoints[i * 4 + 1] = ballBounds.top;
      stripePoints[i * 4 + 2] = topPosition - slantWidth;
      stripePoints[i * 4 + 3] = ballBounds.bottom;
    }

    // drawLines reads only numPoints floats, four per segment, so it ignores the stale tail of a
    // larger buffer.
    canvas.drawLines(stripePoints, 0, numPoints, paint);
  }

  private void ensureStripeCapacity(int requiredCapacity) {
    Object[] args = {new Integer(requiredCapacity)};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(args, this, changeQuickRedirect2, false, "0f367fec4b1e6542aca8ee32e313ac94", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect2, false, "0f367fec4b1e6542aca8ee32e313ac94");
      return;
    }
    // Grows to twice the request, so slightly wider bars do not reallocate every frame. Old
    // contents are dropped because drawStripes rewrites every value it draws, and the buffer never
    // shrinks.
    if (requiredCapacity > stripePoints.length) {
      stripePoints = new float[requiredCapacity * 2];
    }
  }

  private int dipToPx(int size) {
    // convert the dp to pixel
    float scale = getContext().getResources().getDisplayMetrics().density;
    return (int) (size * scale);
  }

  private int floatDipToPx(float size) {
    // convert the dp to pixel
    float scale = getContext().getResources().getDisplayMetrics().density;
    return (int) (size * scale);
  }

  /**
   * Adds offset percentage points to a progress value for tick.
   */
  private float withOffset(float value) {
    return value + offset;
  }

}
