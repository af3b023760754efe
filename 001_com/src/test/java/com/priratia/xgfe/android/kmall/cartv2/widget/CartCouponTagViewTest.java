/*
 * Robolectric tests of CartCouponTagView's measuring: a 800-character tag must be cut to an
 * ellipsised tagText within maxWidth, a one-character tag keeps its text, and an empty tag
 * measures zero wide.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CartCouponTagViewTest {

    /**
     * Both measure specs are UNSPECIFIED, so any width limit comes from the view itself and not
     * from a parent.
     */
    private static CartCouponTagView measured(String text) {
        CartCouponTagView tag = new CartCouponTagView(RuntimeEnvironment.getApplication(), null);
        tag.setTagText(text);
        tag.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return tag;
    }

    @Test
    public void longCouponTagIsCutWithAnEllipsisToFitItsMaximumWidth() {
        StringBuilder text = new StringBuilder();
        // 400 repetitions of a two-character word give 800 characters, far beyond any tag width.
        for (int i = 0; i < 400; i++) {
            text.append("满减");
        }
        CartCouponTagView tag = measured(text.toString());
        // The width stays within maxWidth, and the text is shortened and ends in the ellipsis
        // character.
        assertTrue(tag.getMeasuredWidth() <= tag.maxWidth);
        assertTrue(tag.tagText.endsWith("…"));
        assertTrue(tag.tagText.length() < text.length());
    }

    @Test
    public void shortTagKeepsItsTextAndAnEmptyTagTakesNoWidth() {
        assertEquals("券", measured("券").tagText);
        assertEquals(0, measured("").getMeasuredWidth());
    }
}
