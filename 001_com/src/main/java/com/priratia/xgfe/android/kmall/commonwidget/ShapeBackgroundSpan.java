/*
 * Replaces a run of text with a tag. getSize reports the tag's width so the layout leaves room for
 * it, and draw paints a rounded path and then the text over it. Both build the same text paint
 * from the line's paint with the config's size and colour, so the measured width and the drawn
 * width agree.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

/**
 * Draws its text as a tag: on a rounded shape (one colour or a left-to-right gradient) after a
 * left margin, with the padding, text size and colour that its {@link ShapeDrawableConfig} gives.
 */
public class ShapeBackgroundSpan extends ReplacementSpan {

    private final ShapeDrawableConfig config;

    public ShapeBackgroundSpan(ShapeDrawableConfig.Builder builder) {
        this.config = builder.build();
    }

    /**
     * A copy keeps the line's own paint unchanged; a text size of 0 or less keeps the line's size.
     */
    private Paint textPaint(Paint paint) {
        Paint textPaint = new Paint(paint);
        if (config.textSize > 0) {
            textPaint.setTextSize(config.textSize);
        }
        textPaint.setColor(config.textColor);
        return textPaint;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // An empty or reversed range takes no width, and draw below paints nothing for it.
        if (start >= end) {
            return 0;
        }
        float width = textPaint(paint).measureText(text, start, end);
        // The width counts the margin, both paddings and the text, with nothing after the right
        // padding; for example 4 + 6 + 30.4 + 6 rounds to 46.
        return Math.round(config.marginLeft + config.paddingLeft + width + config.paddingRight);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, @NonNull Paint paint) {
        if (start >= end) {
            return;
        }
        Paint textPaint = textPaint(paint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float textWidth = textPaint.measureText(text, start, end);
        float left = x + config.marginLeft;
        // The tag is centred between the line's top and bottom; its height is the text's
        // ascent-to-descent span plus the top and bottom padding.
        float centerY = (top + bottom) / 2f;
        float textHeight = metrics.descent - metrics.ascent;
        RectF rect = new RectF(left, centerY - textHeight / 2f - config.paddingTop,
                left + config.paddingLeft + textWidth + config.paddingRight,
                centerY + textHeight / 2f + config.paddingBottom);
        Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shapePaint.setStyle(config.style);
        // A gradient needs enableGradient and at least two colours. Otherwise the first colour
        // fills the shape, and with no colours the paint keeps its default colour.
        if (config.enableGradient && config.gradientColors != null && config.gradientColors.length > 1) {
            shapePaint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, config.gradientColors, null,
                    Shader.TileMode.CLAMP));
        } else if (config.gradientColors != null && config.gradientColors.length > 0) {
            shapePaint.setColor(config.gradientColors[0]);
        }
        // Path radii come in x,y pairs clockwise from top left, so each corner gets the same
        // radius on both axes.
        float[] radii = {config.radiusTopLeft, config.radiusTopLeft, config.radiusTopRight, config.radiusTopRight,
                config.radiusBottomRight, config.radiusBottomRight, config.radiusBottomLeft, config.radiusBottomLeft};
        Path path = new Path();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        canvas.drawPath(path, shapePaint);
        // This baseline puts the text's vertical middle on centerY, matching the shape's centre.
        canvas.drawText(text, start, end, left + config.paddingLeft, centerY - (metrics.ascent + metrics.descent) / 2f,
                textPaint);
    }
}
