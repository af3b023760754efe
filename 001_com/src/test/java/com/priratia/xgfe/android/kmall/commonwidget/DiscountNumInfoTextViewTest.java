/*
 * Checks that DiscountNumInfoTextView draws two counts, each followed by its unit, and hides
 * itself when the first count is zero or the second is null. The drawn text is read from
 * Robolectric's shadow canvas instead of from pixels.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class DiscountNumInfoTextViewTest {

    /**
     * Draws the view onto a 300x60 bitmap and concatenates every text string the shadow canvas
     * recorded, so substrings can be checked whatever order the draw calls run in.
     */
    private static String drawn(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(300, 60, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            text.append(shadow.getDrawnTextEvent(i).text);
        }
        return text.toString();
    }

    @Test
    public void bothCountsShowWithTheirUnitsAndAMissingOrZeroDiscountHidesTheView() {
        DiscountNumInfoTextView view = new DiscountNumInfoTextView(RuntimeEnvironment.getApplication());
        // With counts 3 and 0 the view stays visible, so a zero in the second position is still
        // shown.
        view.updatePrices(3, 0, "box", "case");
        assertEquals(View.VISIBLE, view.getVisibility());
        String text = drawn(view);
        // Each number is drawn directly followed by its unit, giving 3box and 0case with no space
        // between them.
        assertTrue(text, text.contains("3box"));
        assertTrue(text, text.contains("0case"));

        // A zero first count hides the view even though the second count is 5, and a null second
        // count hides it as well.
        view.updatePrices(0, 5, "box", "case");
        assertEquals(View.GONE, view.getVisibility());
        view.updatePrices(3, null, "box", "case");
        assertEquals(View.GONE, view.getVisibility());
    }
}
