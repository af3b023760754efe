package com.sankuai.titans.adapter.base.white;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Pair;

/**
 * The settings and the screenshot a white-screen check runs with.
 */
public interface CheckerStrategy {

    ILogger getLoggerInstance();

    /**
     * How long to wait after start before the screenshot is taken, in ms.
     */
    long delayMillis();

    /**
     * The area to analyse in view coordinates, or null for the whole screenshot.
     */
    Rect checkRect();

    /**
     * The x and y factors from view coordinates to screenshot pixels.
     */
    Pair<Float, Float> getScreenshotScale();

    /**
     * The share of uniform cells from which the page counts as white.
     */
    double whiteScreenRatio();

    /**
     * A screenshot of the page, or null when none can be taken.
     */
    Bitmap takeScreenshot(Activity activity);
}
