/*
 * Checks on one GroupPriceTipView, built from the application context alone, that setPriceTips
 * shows each of its two tip texts only when that text is given and hides it otherwise.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GroupPriceTipViewTest {

    @Test
    public void inflatesItsLayoutAndShowsOnlyTheTipsItIsGiven() {
        GroupPriceTipView view = new GroupPriceTipView(RuntimeEnvironment.getApplication());

        view.setPriceTips("3 specs from 12.50", null);
        assertEquals(View.VISIBLE, view.allPriceTitleTV.getVisibility());
        assertEquals("3 specs from 12.50", view.allPriceTitleTV.getText().toString());
        assertEquals(View.GONE, view.moreTV.getVisibility());

        // An empty first tip hides the title just as the null second tip hid the more text in the
        // call before, so the same view covers both hidden cases.
        view.setPriceTips("", "More");
        assertEquals(View.GONE, view.allPriceTitleTV.getVisibility());
        assertEquals(View.VISIBLE, view.moreTV.getVisibility());
        assertEquals("More", view.moreTV.getText().toString());
    }
}
