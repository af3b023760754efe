/*
 * Draws a small coupon tag: one line of white 10sp text on an orange gradient ticket shape with
 * rounded corners and side notches. The constructor sets up the paints, colours and dp sizes.
 * setTagText stores the text, drops the cached gradient and requests layout. onMeasure sizes the
 * view from the text, trimming it in place with an ellipsis when it is wider than maxWidth. onDraw
 * rebuilds the outline path, fills it with a gradient spanning the drawn width and draws the text.
 * Methods first check PatchProxy.isSupport and, when it is true, let accessDispatch handle the
 * call in place of the code below.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;

public class CartCouponTagView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Paint backgroundPaint;
    public RectF rectF;
    public Path path;
    public LinearGradient gradient;
    /**
     * Start and end colours of the left-to-right background gradient, parsed once in initPaints.
     */
    public int[] gradientColors;
    /**
     * Edge length in px of the square box each corner arc is drawn in, 4dp.
     */
    public int cornerRadius;
    /**
     * Radius in px of the half-circle notches cut into the middle of the left and right edges,
     * 2dp.
     */
    public int notchRadius;
    /**
     * Upper bound in px for the measured width, padding included; longer text is trimmed to fit.
     */
    public int maxWidth;
    public int verticalPadding;
    public int horizontalPadding;
    /**
     * Text drawn on the tag; computeTextWidth may overwrite it with a shortened copy ending in an
     * ellipsis.
     */
    public String tagText;
    public Paint textPaint;

    static {
        b.c(8240400241796300303L);
    }

    public CartCouponTagView(Context context, AttributeSet attrs) {
        // Delegates to the three-argument constructor with style 0, so the paints are ready before
        // the patch check below runs.
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3022285)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3022285);
        }
    }

    public CartCouponTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12303076)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12303076);
            return;
        }
        // Starts empty, so measuring before setTagText yields width 0 and a height from vertical
        // padding alone.
        this.tagText = "";
        initPaints();
    }

    private void initPaints() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14153746)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14153746);
            return;
        }
        this.path = new Path();
        Paint paint = new Paint();
        this.textPaint = paint;
        paint.setTextSize((float) DensityUtils.spToPx(getContext(), 10));
        this.textPaint.setColor(Color.WHITE);
        this.textPaint.setAntiAlias(true);
        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        // Goes through parseColorSafe, so a malformed literal yields red rather than an exception.
        this.gradientColors = new int[]{parseColorSafe("#FF6418"), parseColorSafe("#FF3B0A")};
        this.cornerRadius = DensityUtils.dpToPx(getContext(), 4.0f);
        this.notchRadius = DensityUtils.dpToPx(getContext(), 2.0f);
        this.maxWidth = DensityUtils.dpToPx(getContext(), 200.0f);
        this.verticalPadding = DensityUtils.dpToPx(getContext(), 2.0f);
        this.horizontalPadding = DensityUtils.dpToPx(getContext(), 6.0f);
        this.rectF = new RectF();
    }

    private int parseColorSafe(String colorStr) {
        Object[] objArr = {colorStr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 740635)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 740635)).intValue();
        }
        try {
            // Color.parseColor throws IllegalArgumentException for an unknown colour string; any
            // exception falls back to red.
            return Color.parseColor(colorStr);
        } catch (Exception ignored) {
            return Color.RED;
        }
    }

    private int getTextHeight() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14175256)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14175256)).intValue();
        }
        // With no paint or no text the height is 0, so onMeasure sizes the tag from vertical
        // padding only.
        if (this.textPaint == null || TextUtils.isEmpty(this.tagText)) {
            return 0;
        }
        // Line height is descent minus the negative ascent, e.g. 2.8 - (-10.5) = 13.3, truncated
        // to 13 px.
        return (int) (this.textPaint.getFontMetrics().descent - this.textPaint.getFontMetrics().ascent);
    }

    // Shortens tagText with a trailing ellipsis until the tag fits within maxWidth.
    private int computeTextWidth() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2983660)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2983660)).intValue();
        }
        // Empty or null text measures 0 and leaves tagText unchanged.
        if (TextUtils.isEmpty(this.tagText)) {
            return 0;
        }
        int len = this.tagText.length();
        // Full width is the text plus padding on both sides, e.g. 390 + 2 x 12 = 414 px, which
        // exceeds a maxWidth of 400 and enters the loop.
        int width = ((int) this.textPaint.measureText(this.tagText)) + (this.horizontalPadding * 2);
        boolean needEllipsis = false;
        // Each pass measures the current prefix plus an ellipsis, then shortens the prefix by one
        // char. The first pass keeps the whole string and only adds the ellipsis width. The loop
        // stops once the width fits or the prefix is empty.
        while (width > this.maxWidth && len > 0) {
            this.tagText = this.tagText.substring(0, len);
            width = ((int) this.textPaint.measureText(this.tagText + "…")) + (this.horizontalPadding * 2);
            len--;
            needEllipsis = true;
        }
        // The ellipsis becomes part of tagText itself, so onDraw draws the trimmed text, and the
        // returned width, which was measured with the ellipsis, matches it.
        if (needEllipsis) {
            this.tagText += "…";
        }
        return width;
    }

    @Override // android.view.View
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] objArr = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6105245)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6105245);
            return;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Only an exact parent height is kept; otherwise text height plus padding, e.g. 13 + 2 x
        // 4 = 21 px.
        if (heightMode != MeasureSpec.EXACTLY) {
            desiredHeight = getTextHeight() + (this.verticalPadding * 2);
        }
        // widthMeasureSpec is not consulted; the width always comes from the text and is 0 for
        // empty text.
        setMeasuredDimension(computeTextWidth(), desiredHeight);
    }

    // Draws a ticket-shaped background: rounded corners with half-circle notches on both sides.
    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Object[] objArr = {canvas};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14505246)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14505246);
            return;
        }
        // Rebuilt on every draw from the current size. Each arcTo joins its start to the previous
        // point with a straight line, which forms the straight edges. The fill closes the last gap
        // back to the start.
        this.path.reset();
        int width = getWidth();
        int height = getHeight();
        this.path.moveTo(0.0f, 0.0f);
        this.rectF.set(0.0f, 0.0f, (float) this.cornerRadius, (float) this.cornerRadius);
        this.path.arcTo(this.rectF, -180.0f, 90.0f);
        this.rectF.set((float) (width - this.cornerRadius), 0.0f, (float) width, (float) this.cornerRadius);
        this.path.arcTo(this.rectF, -90.0f, 90.0f);
        // The right notch box is centred on the right edge at mid-height. Sweeping -180 from the
        // top passes through the circle's left side, so the curve bulges into the tag.
        this.rectF.set((float) (width - this.notchRadius), (float) ((height / 2) - this.notchRadius), (float) (this.notchRadius + width), (float) ((height / 2) + this.notchRadius));
        this.path.arcTo(this.rectF, -90.0f, -180.0f);
        this.rectF.set((float) (width - this.cornerRadius), (float) (height - this.cornerRadius), (float) width, (float) height);
        this.path.arcTo(this.rectF, 0.0f, 90.0f);
        this.rectF.set(0.0f, (float) (height - this.cornerRadius), (float) this.cornerRadius, (float) height);
        this.path.arcTo(this.rectF, 90.0f, 90.0f);
        // The left notch box is centred on the left edge. Starting at the bottom and sweeping -180
        // passes through angle 0, the circle's right side, which lies inside the tag.
        this.rectF.set((float) (-this.notchRadius), (float) ((height / 2) - this.notchRadius), (float) this.notchRadius, (float) ((height / 2) + this.notchRadius));
        this.path.arcTo(this.rectF, 90.0f, -180.0f);
        // Built from the drawn width and reused on later draws until setTagText supplies new text.
        if (this.gradient == null) {
            this.gradient = new LinearGradient(0.0f, 0.0f, (float) width, 0.0f, this.gradientColors, (float[]) null, Shader.TileMode.REPEAT);
        }
        this.backgroundPaint.setShader(this.gradient);
        canvas.drawPath(this.path, this.backgroundPaint);
        // The baseline centres the text vertically: height/2 minus the mean of descent and ascent,
        // e.g. 21/2 - (3 + -10)/2 = 10.5 + 3.5 = 14.
        canvas.drawText(this.tagText, (float) this.horizontalPadding, (((float) height) / 2.0f) - ((this.textPaint.descent() + this.textPaint.ascent()) / 2.0f), this.textPaint);
    }

    public void setTagText(String text) {
        Object[] objArr = {text};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3773660)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3773660);
            return;
        }
        // Clearing the gradient makes the next onDraw build one for the new width; requestLayout
        // re-runs onMeasure, which trims the new text.
        this.tagText = text;
        this.gradient = null;
        requestLayout();
    }
}
