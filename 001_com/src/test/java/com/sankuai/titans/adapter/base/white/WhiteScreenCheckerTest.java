/*
 * Tests WhiteScreenChecker with a stub CheckerStrategy that supplies a fixed bitmap, a 1 s delay,
 * a scale of 1, a white-ratio threshold of 0.5 and an optional check rectangle, and keeps the
 * final report. Tests move the main looper's clock to trigger the delayed analysis, then read
 * currentState and the report's tags. The states asserted are 2 after start or proceed, 3 after
 * pause and 7 once the check is reported or canceled. A 30x60 bitmap is analysed as 18 cells, 3
 * across by 6 down, and the dot positions below give each cell one pixel.
 */
package com.sankuai.titans.adapter.base.white;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.util.Pair;

import com.sankuai.titans.adapter.base.white.state.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.ref.WeakReference;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WhiteScreenCheckerTest {

    /** Hands out a given bitmap after a 1 s wait and keeps the final report. */
    static class Strategy extends DefaultLogger implements CheckerStrategy {
        /**
         * Returned as is; null stands for no screenshot.
         */
        Bitmap screenshot;
        /**
         * Null unless a test sets it; with it null the whole bitmap is analysed, which gives the
         * 18 cells.
         */
        Rect rect;
        /**
         * Null until report runs, so tests use it to tell whether the check has finished.
         */
        Map<String, Object> reported;

        Strategy(Bitmap screenshot) {
            this.screenshot = screenshot;
        }

        @Override
        public void report(String tag, double value, Map<String, Object> tags) {
            // The tags are copied, so the kept map does not change if the checker alters its own
            // map later.
            reported = new HashMap<>(tags);
        }

        @Override public ILogger getLoggerInstance() { return this; }
        @Override public long delayMillis() { return 1000; }
        @Override public Rect checkRect() { return rect; }
        @Override public Pair<Float, Float> getScreenshotScale() { return new Pair<>(1f, 1f); }
        @Override public double whiteScreenRatio() { return 0.5; }
        @Override public Bitmap takeScreenshot(Activity activity) { return screenshot; }
    }

    /**
     * A 30x60 ARGB bitmap filled with one color; white counts as empty page.
     */
    private static Bitmap bitmap(int color) {
        Bitmap bitmap = Bitmap.createBitmap(30, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    private static WhiteScreenChecker checker(Strategy strategy) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The checker gets only a weak reference to the activity.
        return new WhiteScreenChecker(new WeakReference<>(activity), strategy);
    }

    private static void waitMillis(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void uniformPageIsReportedWhiteAfterTheWait() {
        Strategy strategy = new Strategy(bitmap(Color.WHITE));
        WhiteScreenChecker checker = checker(strategy);

        checker.start();
        assertEquals("waiting", 2, checker.currentState());
        waitMillis(999);
        assertNull(strategy.reported);
        // No report at 999 ms; one more millisecond reaches the 1000 ms delay and runs the
        // analysis.
        waitMillis(1);

        assertEquals(7, checker.currentState());
        assertEquals(true, strategy.reported.get(Constants.IS_WHITE_SCREEN));
        // Every cell is white, so the ratio is 1.0, which is at least the 0.5 threshold, and the
        // page is reported white.
        assertEquals(1.0, strategy.reported.get(Constants.WHITE_RATIO));
        assertEquals("KEY_FINISH", strategy.reported.get(Constants.TYPE_REPORT));
    }

    @Test
    public void pageWithContentInMostCellsIsNotWhite() {
        Bitmap page = bitmap(Color.WHITE);
        // a dot in each cell but the top left one
        for (int x = 5; x < 30; x += 10) {
            for (int y = 5; y < 60; y += 10) {
                if (x > 5 || y > 5) {
                    page.setPixel(x, y, Color.BLACK);
                }
            }
        }
        Strategy strategy = new Strategy(page);
        WhiteScreenChecker checker = checker(strategy);

        checker.start();
        waitMillis(1000);

        assertEquals(false, strategy.reported.get(Constants.IS_WHITE_SCREEN));
        assertEquals(18, strategy.reported.get(Constants.TOTAL_COUNT));
        assertEquals(1, strategy.reported.get(Constants.WHITE_COUNT));
    }

    @Test
    public void cancelWhileWaitingReportsTheReasonWithoutAnalysis() {
        Strategy strategy = new Strategy(bitmap(Color.WHITE));
        WhiteScreenChecker checker = checker(strategy);

        checker.start();
        // Cancel reports at once with its reason and no ratio; the state stays 7 even after the
        // delay passes.
        checker.cancel(true, "page left");

        assertEquals(7, checker.currentState());
        assertEquals(true, strategy.reported.get("canceled"));
        assertEquals("page left", strategy.reported.get(Constants.REASON));
        assertFalse(strategy.reported.containsKey(Constants.WHITE_RATIO));
        waitMillis(2000);
        assertEquals(7, checker.currentState());
    }

    @Test
    public void pauseStopsTheTimerUntilProceed() {
        Strategy strategy = new Strategy(bitmap(Color.WHITE));
        WhiteScreenChecker checker = checker(strategy);

        checker.start();
        checker.pause();
        assertEquals(3, checker.currentState());
        // While paused, 5 s pass with no report, well beyond the 1 s delay.
        waitMillis(5000);
        assertNull(strategy.reported);

        checker.proceed();
        assertEquals(2, checker.currentState());
        waitMillis(1000);
        // The report records that the check was paused at some point.
        assertEquals(true, strategy.reported.get("paused"));
        assertEquals(true, strategy.reported.get(Constants.IS_WHITE_SCREEN));
    }

    @Test
    public void missingOrTinyScreenshotCancelsTheCheck() {
        // A null screenshot cancels the check with its own reason.
        Strategy strategy = new Strategy(null);
        checker(strategy).start();
        waitMillis(1000);
        assertEquals("no screenshot available", strategy.reported.get(Constants.REASON));

        // A 4-pixel-wide bitmap is refused as invalid, and the page is reported as not white.
        strategy = new Strategy(Bitmap.createBitmap(4, 60, Bitmap.Config.ARGB_8888));
        checker(strategy).start();
        waitMillis(1000);
        assertEquals("invalid bitmap", strategy.reported.get(Constants.REASON));
        assertEquals(false, strategy.reported.get(Constants.IS_WHITE_SCREEN));
    }

    @Test
    public void checkRectLimitsTheAnalysedArea() {
        Bitmap page = bitmap(Color.WHITE);
        page.setPixel(15, 50, Color.BLACK);
        Strategy strategy = new Strategy(page);
        // Worked example: the top 30x30 square covers 3x3 = 9 cells, and the black pixel at y 50
        // lies outside it, so every analysed cell is white.
        strategy.rect = new Rect(0, 0, 30, 30);
        checker(strategy).start();
        waitMillis(1000);

        assertEquals(9, strategy.reported.get(Constants.TOTAL_COUNT));
        assertEquals(true, strategy.reported.get(Constants.IS_WHITE_SCREEN));
    }

    @Test(expected = IllegalArgumentException.class)
    public void checkerNeedsAStrategy() {
        // Construction with a null strategy throws IllegalArgumentException.
        new WhiteScreenChecker(new WeakReference<>(null), null);
    }
}
