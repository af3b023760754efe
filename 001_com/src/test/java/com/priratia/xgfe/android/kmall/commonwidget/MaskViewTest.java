/*
 * Checks that MaskView takes exactly the size its parent's measure specs give it.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MaskViewTest {

    @Test
    public void maskCoversTheSpaceItIsGiven() {
        MaskView mask = new MaskView(RuntimeEnvironment.getApplication());
        // EXACTLY specs of 300 by 400 come back unchanged as the measured width and height.
        mask.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        assertEquals(300, mask.getMeasuredWidth());
        assertEquals(400, mask.getMeasuredHeight());
    }
}
