package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text as a small tag: a rounded frame, filled or outlined in the tag colour,
 * around the text in its own colour and size, with a gap after it.
 */
public class TagSpan extends ReplacementSpan {

    private final Paint.Style style;
    private final int textColor;
    private final int tagColor;
    private final int textSize;
    private final int strokeWidth;
    private final int marginRight;
    private final int paddingLeft;
    private final int paddingRight;
    private final int paddingVertical;
    private final int radius;

    public TagSpan(Paint.Style style, int textColor, int tagColor, int textSize, int strokeWidth, int marginRight,
                   int paddingLeft, int paddingRight, int paddingVertical, int radius) {
        this.style = style;
        this.textColor = textColor;
        this.tagColor = tagColor;
        this.textSize = textSize;
        this.strokeWidth = strokeWidth;
        this.marginRight = marginRight;
        this.paddingLeft = paddingLeft;
        this.paddingRight = paddingRight;
        this.paddingVertical = paddingVertical;
        this.radius = radius;
    }

    private float textWidth(Paint paint, CharSequence text, int start, int end) {
        Paint tagPaint = new Paint(paint);
        tagPaint.setTextSize(textSize);
        return tagPaint.measureText(text, start, end);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return (int) (paddingLeft + textWidth(paint, text, start, end) + paddingRight + marginRight);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint tagPaint = new Paint(paint);
        tagPaint.setTextSize(textSize);
        Paint.FontMetrics metrics = tagPaint.getFontMetrics();
        float width = paddingLeft + tagPaint.measureText(text, start, end) + paddingRight;
        float tagTop = y + metrics.ascent - paddingVertical;
        float tagBottom = y + metrics.descent + paddingVertical;
        tagPaint.setStyle(style);
        tagPaint.setStrokeWidth(strokeWidth);
        tagPaint.setColor(tagColor);
        float inset = style == Paint.Style.STROKE ? strokeWidth / 2f : 0f;
        canvas.drawRoundRect(new RectF(x + inset, tagTop + inset, x + width - inset, tagBottom - inset), radius, radius, tagPaint);
        tagPaint.setStyle(Paint.Style.FILL);
        tagPaint.setColor(textColor);
        canvas.drawText(text, start, end, x + paddingLeft, y, tagPaint);
    }
}
