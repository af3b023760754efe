/*
 * A fluent builder around a single GradientDrawable: each setter changes that drawable and returns
 * the builder, and applyTo installs the drawable as a view's background.
 */
package com.sankuai.android.share.common.util;

import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorInt;
import android.view.View;

import com.meituan.android.paladin.b;

public class GradientBuilder {
    /**
     * Each builder owns one drawable. Applying it to several views shares that single instance, so
     * a change made later shows on all of them.
     */
    private final GradientDrawable drawable;

    static {
        b.c(8031569686230678017L);
    }

    private GradientBuilder() {
        drawable = new GradientDrawable();
    }

    public static GradientBuilder create() {
        return new GradientBuilder();
    }

    public GradientBuilder horizontalColors(@ColorInt int startColor, @ColorInt int endColor) {
        return twoColors(GradientDrawable.Orientation.LEFT_RIGHT, startColor, endColor);
    }

    public GradientBuilder twoColors(GradientDrawable.Orientation orientation, @ColorInt int startColor, @ColorInt int endColor) {
        return orientationColors(orientation, startColor, endColor);
    }

    /**
     * GradientDrawable keeps either gradient colors or a solid color. Whichever of this method and
     * solidColor is called last decides the fill, so call order matters.
     */
    public GradientBuilder orientationColors(GradientDrawable.Orientation orientation, @ColorInt int... colors) {
        drawable.setOrientation(orientation);
        drawable.setColors(colors);
        return this;
    }

    public GradientBuilder cornerRadius(float cornerRadius) {
        drawable.setCornerRadius(cornerRadius);
        return this;
    }

    public GradientBuilder solidColor(@ColorInt int color) {
        drawable.setColor(color);
        return this;
    }

    /**
     * The stroke width here and the corner radius above are in pixels, as GradientDrawable takes
     * them.
     */
    public GradientBuilder stroke(int size, @ColorInt int strokeColor) {
        drawable.setStroke(size, strokeColor);
        return this;
    }

    /**
     * A null view is silently ignored, and the drawable stays unapplied.
     */
    public void applyTo(View view) {
        if (view == null) {
            return;
        }
        view.setBackground(drawable);
    }
}
