/*
 * Checks with Robolectric that the proportional layout sizes itself from width and height weights
 * read from its attributes. A 16:9 layout under AT_MOST bounds fills the given width and derives
 * its height from it. A layout built with no attributes, under UNSPECIFIED specs, measures zero
 * high.
 */
package com.priratia.xgfe.android.kmall.utils.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layout keeps its width to height weights inside the space it is given. */
@RunWith(RobolectricTestRunner.class)
public class XGProportionalLayoutTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aWideBoxFitsTheGivenWidthAndAnEmptyUnsizedOneMeasuresToNothing() {
        XGProportionalLayout wide = new XGProportionalLayout(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.width_weight, "16").addAttribute(R.attr.height_weight, "9").build());
        wide.measure(View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(1500, wide.getMeasuredWidth());
        // 1500 × 9 / 16 = 843.75, so the expected 843 shows the height is truncated, not rounded.
        // It also fits under the 1000 bound, so the width is not shrunk.
        assertEquals(843, wide.getMeasuredHeight());

        XGProportionalLayout empty = new XGProportionalLayout(context);
        // No weights and no size given, and the test expects a height of zero rather than any
        // default size.
        empty.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(0, empty.getMeasuredHeight());
    }
}
