/*
 * Holds the drawing options a ShapeBackgroundSpan reads, set through a builder whose chained
 * setters write into one config object that build returns. Every field is public and mutable, and
 * unset fields keep Java defaults: fill style, no radius, margin or padding, a text size of zero,
 * a text colour of 0 that the span applies as is, and no gradient colours.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.graphics.Paint;

/**
 * How a {@link ShapeBackgroundSpan} draws its text: the shape's fill style, corner radii, margin,
 * padding, text size and colour, and a fill of one colour or a gradient.
 */
public class ShapeDrawableConfig {

    public Paint.Style style = Paint.Style.FILL;
    /**
     * This value is passed to Paint.setTextSize; the span ignores 0 or less and keeps the line's
     * text size.
     */
    public float textSize;
    public int textColor;
    public float radiusTopLeft;
    public float radiusTopRight;
    public float radiusBottomRight;
    public float radiusBottomLeft;
    /**
     * The margin and paddings are added to the span's width and rectangle; marginLeft moves the
     * shape right without being painted.
     */
    public int marginLeft;
    public int paddingLeft;
    public int paddingRight;
    public int paddingTop;
    public int paddingBottom;
    /**
     * The span reads this as a left-to-right gradient only when enableGradient is set and there
     * are two or more colours; otherwise the first entry is the single fill colour.
     */
    public int[] gradientColors;
    public boolean enableGradient;

    public static class Builder {

        /**
         * There is one config per builder, so build hands back the same object each call, and
         * setters called after build still change a span's config.
         */
        final ShapeDrawableConfig config = new ShapeDrawableConfig();

        public Builder style(Paint.Style style) {
            config.style = style;
            return this;
        }

        public Builder textSize(float textSize) {
            config.textSize = textSize;
            return this;
        }

        public Builder textColor(int textColor) {
            config.textColor = textColor;
            return this;
        }

        public Builder radiusTopLeft(float radius) {
            config.radiusTopLeft = radius;
            return this;
        }

        public Builder radiusTopRight(float radius) {
            config.radiusTopRight = radius;
            return this;
        }

        public Builder radiusBottomRight(float radius) {
            config.radiusBottomRight = radius;
            return this;
        }

        public Builder radiusBottomLeft(float radius) {
            config.radiusBottomLeft = radius;
            return this;
        }

        public Builder marginLeft(int margin) {
            config.marginLeft = margin;
            return this;
        }

        public Builder paddingLeft(int padding) {
            config.paddingLeft = padding;
            return this;
        }

        public Builder paddingRight(int padding) {
            config.paddingRight = padding;
            return this;
        }

        public Builder paddingTop(int padding) {
            config.paddingTop = padding;
            return this;
        }

        public Builder paddingBottom(int padding) {
            config.paddingBottom = padding;
            return this;
        }

        public Builder gradientColors(int[] colors) {
            config.gradientColors = colors;
            return this;
        }

        public Builder enableGradient(boolean enable) {
            config.enableGradient = enable;
            return this;
        }

        public ShapeDrawableConfig build() {
            return config;
        }
    }
}
