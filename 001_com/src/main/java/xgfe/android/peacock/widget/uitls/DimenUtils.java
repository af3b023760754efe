/*
 * Converts dp or sp values to whole pixels using TypedValue.applyDimension and the display
 * metrics. Every dp overload funnels into the Context version, so all of them return the same
 * value for the same input.
 */
package xgfe.android.peacock.widget.uitls;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/**
 * dp and sp to whole pixels, from a view's or a context's display metrics.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dpToPx(float dp, Context context) {
        // The cast truncates toward zero rather than rounding: 1.5 dp at a density of 2.625 gives
        // 3.9375, which is returned as 3.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int dpToPx(float dp, View view) {
        return dpToPx(dp, view.getContext());
    }

    public static int dpToPxForView(float dp, View view) {
        return dpToPx(dp, view.getContext());
    }

    public static int dpToPxByView(float dp, View view) {
        return dpToPx(dp, view.getContext());
    }

    public static int dpToPxFromContext(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int toPixels(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int spToPx(float sp, View view) {
        // Uses the scaled density, so the result follows the user's font-size setting as well as
        // the screen density, and it truncates the same way.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, view.getContext().getResources().getDisplayMetrics());
    }
}
