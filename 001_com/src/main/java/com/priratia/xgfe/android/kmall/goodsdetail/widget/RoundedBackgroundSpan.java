package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.common.DensityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Draws a span's text inside a rounded box as a ReplacementSpan. getSize measures the text with
 * the span's own paint, adds paddingLeft, paddingRight and extraSpace, and stores the sum in
 * width. draw then builds the box from that width and the layout paint's font metrics. It fills
 * the box, centres the text in it with the span's paint, and outlines it only when strokeColor is
 * non-zero. Because draw reads width, getSize must run first for the same text; until then width
 * is 0.
 */
public class RoundedBackgroundSpan extends ReplacementSpan {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(6330779758124043640L);
    }

    /**
     * Set as a side effect of getSize and read by computeRect; it holds the span's full advance,
     * not the box width.
     */
    public int width;
    public int fillColor;//填充颜色
    public int strokeColor;//边框颜色
    public Style fillStyle;//填充样式
    public int textColor;//文字颜色
    public int radius;//圆角半径
    public int paddingLeft;//文字左侧内间距，用以控制整体宽度，下同
    public int paddingRight;//文字右侧内间距，用以控制整体宽度
    public int extraSpace;//扩展空间，用以控制角标间隔
    /**
     * Owned by the span, with size and colour fixed by the constructor; getSize and drawText use
     * it instead of the layout's paint.
     */
    public Paint paint;//绘制文字的画笔
    /**
     * Shrinks the box from the top, in px, while offsetBottom does the same from the bottom, so
     * positive values make the box shorter than the font's ascent-to-descent band.
     */
    public int offsetTop;
    public int offsetBottom;


    //主构造函数
    public RoundedBackgroundSpan(final Style fillStyle, final int textColor, final int fillColor,
                                 final int textSize, final int radius, final int paddingLeft, final int paddingRight, final int extraSpace, final int offsetTop, final int offsetBottom) {
        if (PatchProxy.isSupport(new Object[]{fillStyle, new Integer(textColor), new Integer(fillColor), new Integer(textSize), new Integer(radius), new Integer(paddingLeft), new Integer(paddingRight), new Integer(extraSpace), new Integer(offsetTop), new Integer(offsetBottom)}, this, changeQuickRedirect, 13268956)) {
            PatchProxy.accessDispatch(new Object[]{fillStyle, new Integer(textColor), new Integer(fillColor), new Integer(textSize), new Integer(radius), new Integer(paddingLeft), new Integer(paddingRight), new Integer(extraSpace), new Integer(offsetTop), new Integer(offsetBottom)}, this, changeQuickRedirect, 13268956);
            return;
        }
        // strokeColor is not set here, so it stays 0 and no border is drawn unless a caller
        // assigns the public field.
        this.fillStyle = fillStyle;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.radius = radius;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.extraSpace = extraSpace;
        this.offsetTop = offsetTop;
        this.offsetBottom = offsetBottom;
        paint = new Paint();
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        // CENTER alignment lets drawText pass the box's horizontal middle as the x position.
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /** White text in a {@code fillColor} box with corners of {@code radius} px, as the count-down's digits. */
    public RoundedBackgroundSpan(Context context, int fillColor, int radius) {
        this(Style.FILL, Color.WHITE, fillColor, DensityUtils.dp2px(context, 11.0f), radius,
                DensityUtils.dp2px(context, 2.0f), DensityUtils.dp2px(context, 2.0f), 0, 0, 0);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, 14481353)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), new Float(x), new Integer(top), new Integer(y), new Integer(bottom), paint}, this, changeQuickRedirect, 14481353);
            return;
        }
        RectF rectF = computeRect(x, y, paint);
        //绘制背景
        drawFill(canvas, paint, rectF);
        //文字绘制
        drawText(canvas, text, start, end, rectF);
        // The border is drawn last, so it sits over both the fill and the text.
        drawStroke(canvas, paint, rectF);

    }

    private RectF computeRect(float x, int baseLine, Paint paint) {
        if (PatchProxy.isSupport(new Object[]{new Float(x), new Integer(baseLine), paint}, this, changeQuickRedirect, 6407717)) {
            return (RectF) PatchProxy.accessDispatch(new Object[]{new Float(x), new Integer(baseLine), paint}, this, changeQuickRedirect, 6407717);
        }
        /**********关键代码， 计算上下边距，以及baseline，需要参考paint.ascent和paint.descent********/
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // ascent is negative, so with baseline 100, ascent -20, descent 5 and no offsets the box
        // spans y 80 to 105; offsetTop 2 and offsetBottom 3 would make it 82 to 102.
        int top = (int) (baseLine + fm.ascent + offsetTop);
        int bottom = (int) (baseLine + fm.descent - offsetBottom);
        // The layout paint's stroke width and 0.5 shift both edges right by the same amount, so
        // the box is width minus paddingLeft wide: for 30 px of text, paddings of 4 px and no
        // extraSpace, width is 38 and the box is 34.
        float offset = paint.getStrokeWidth();
        float left = x + offset + 0.5f;
        float right = x + width + offset + 0.5f - paddingLeft;
        return new RectF(left, top, right, bottom);
    }

    private void drawStroke(Canvas canvas, Paint paint, RectF rectf) {
        if (PatchProxy.isSupport(new Object[]{canvas, paint, rectf}, this, changeQuickRedirect, 604367)) {
            PatchProxy.accessDispatch(new Object[]{canvas, paint, rectf}, this, changeQuickRedirect, 604367);
            return;
        }
        // A zero strokeColor means no border, so a fully transparent black border cannot be
        // requested.
        if (strokeColor != 0) {
            paint.setColor(strokeColor);
            paint.setAntiAlias(true);
            paint.setStyle(Style.STROKE);
            //绘制边框
            canvas.drawRoundRect(rectf, radius, radius, paint);
        }
    }

    private void drawFill(Canvas canvas, Paint paint, RectF rectf) {
        if (PatchProxy.isSupport(new Object[]{canvas, paint, rectf}, this, changeQuickRedirect, 8061481)) {
            PatchProxy.accessDispatch(new Object[]{canvas, paint, rectf}, this, changeQuickRedirect, 8061481);
            return;
        }
        // Colour, style and anti-aliasing are set on the paint passed into draw, and drawStroke
        // changes them again afterwards.
        paint.setColor(fillColor);
        paint.setAntiAlias(true);
        paint.setStyle(fillStyle);
        //绘制背景
        canvas.drawRoundRect(rectf, radius, radius, paint);
    }

    private void drawText(Canvas canvas, CharSequence text, int start, int end, RectF rectF) {
        if (PatchProxy.isSupport(new Object[]{canvas, text, new Integer(start), new Integer(end), rectF}, this, changeQuickRedirect, 10570964)) {
            PatchProxy.accessDispatch(new Object[]{canvas, text, new Integer(start), new Integer(end), rectF}, this, changeQuickRedirect, 10570964);
            return;
        }
        /**********关键代码， 计算上下边距，以及baseline，需要参考paint.ascent和paint.descent********/
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        float centerX = (rectF.right - rectF.left) / 2.0f + rectF.left;
        // The baseline is the box centre minus (ascent + descent) / 2 from the span's paint, which
        // centres the glyph band: a box from 80 to 105 with ascent -12 and descent 3 gives 92.5 +
        // 4.5 = 97.
        float centerY = rectF.bottom - (rectF.bottom - rectF.top) / 2.0f + (fm.descent - fm.ascent) / 2.0f - fm.descent;
        canvas.drawText(text.subSequence(start, end).toString(), centerX, centerY, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (PatchProxy.isSupport(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, 2475884)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{paint, text, new Integer(start), new Integer(end), fm}, this, changeQuickRedirect, 2475884);
        }
        // The measured float is truncated to int before the paddings are added, and the fm
        // argument is left untouched, so the span does not change line height.
        return width = (int) this.paint.measureText(text, start, end) + paddingLeft + paddingRight + extraSpace;
    }
}
