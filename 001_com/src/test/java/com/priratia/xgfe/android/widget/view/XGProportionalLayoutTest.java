/*
 * Measures a layout with width_weight 16 and height_weight 9 under exact 1000 by 900 specs, and
 * checks that it keeps the width and takes its height from the ratio.
 */
package com.priratia.xgfe.android.widget.view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.priratia.xgfe.android.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class XGProportionalLayoutTest {

    @Test
    public void a16To9LayoutInANearlySquareSpaceKeepsItsWidthAndTakesTheRatiosHeight() {
        XGProportionalLayout layout = new XGProportionalLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet()
                        .addAttribute(R.attr.width_weight, "16")
                        .addAttribute(R.attr.height_weight, "9")
                        .build());
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        assertEquals(1000, layout.getMeasuredWidth());
        // 1000 × 9 / 16 is 562.5; the expected 562 drops the fraction, and the offered height of
        // 900 is not used.
        assertEquals(562, layout.getMeasuredHeight());
    }
}
