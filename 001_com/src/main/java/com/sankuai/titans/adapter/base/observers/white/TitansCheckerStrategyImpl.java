/*
 * Gives the white-screen checker its settings from a WhiteScreenConfig. The wait is counted from
 * the detection start given to the constructor, not from the call, and the whole screenshot is
 * analysed. The screenshot is the window's decor view drawn into a bitmap shrunk by
 * screenShotScale on both axes.
 */
package com.sankuai.titans.adapter.base.observers.white;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import com.sankuai.titans.adapter.base.white.CheckerStrategy;
import com.sankuai.titans.adapter.base.white.ILogger;

import java.lang.ref.WeakReference;

/**
 * The container's check: it waits the configured time from the detection start, then analyses a screenshot of the
 * page's window drawn at the configured scale.
 */
public class TitansCheckerStrategyImpl implements CheckerStrategy {

    private final WhiteScreenConfig config;
    private final ILogger logger;
    private final long detectionStartTs;

    public TitansCheckerStrategyImpl(WhiteScreenConfig config, ILogger logger, long detectionStartTs,
                                     WeakReference<Activity> activityWeakReference) {
        this.config = config;
        this.logger = logger;
        this.detectionStartTs = detectionStartTs;
    }

    @Override
    public ILogger getLoggerInstance() {
        return logger;
    }

    @Override
    public long delayMillis() {
        long waited = System.currentTimeMillis() - detectionStartTs;
        // detectionWaitTime is in seconds. With 1.5 s configured and 400 ms already gone since the
        // detection start, this returns 1100. Once the wait has passed it returns 0, never a
        // negative delay.
        return Math.max(0, (long) (config.detectionWaitTime * 1000) - waited);
    }

    @Override
    public Rect checkRect() {
        return null;
    }

    @Override
    public Pair<Float, Float> getScreenshotScale() {
        float scale = (float) config.screenShotScale;
        return new Pair<>(scale, scale);
    }

    @Override
    public double whiteScreenRatio() {
        return config.whiteRatio;
    }

    @Override
    public Bitmap takeScreenshot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        float scale = (float) config.screenShotScale;
        int width = (int) (view.getWidth() * scale);
        int height = (int) (view.getHeight() * scale);
        // An unlaid-out view has zero size, and a small scale can round a size down to 0.
        // Bitmap.createBitmap throws on either, so no screenshot is taken.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Scaling the canvas by the same factor fits the full-size view into the smaller bitmap.
        // For example, a 1080x1920 view at 0.25 becomes 270x480 pixels.
        canvas.scale(scale, scale);
        view.draw(canvas);
        return bitmap;
    }
}
