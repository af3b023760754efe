/*
 * Checks how CouponPriceView draws a price: a currency sign at one text size and the amount at
 * another, separated by a gap dimension, with the pair centred across the view width. ShadowCanvas
 * records each drawText call with its x position. The expected positions are recomputed from the
 * same dimension resources using a fresh Paint. The second test covers drawing before any price is
 * set and a change of width in layout.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;

@RunWith(RobolectricTestRunner.class)
public class CouponPriceViewTest {

    @Test
    public void theSignAndTheAmountAreCentredTogetherWithTheGapBetweenThem() {
        CouponPriceView view = new CouponPriceView(RuntimeEnvironment.getApplication());
        // Measuring and laying out at 200 by 100 gives the view its width before the price is set.
        view.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 200, 100);
        view.setPriceText("25");

        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        // Exactly two texts are drawn, the sign first and the amount second.
        assertEquals(2, shadow.getTextHistoryCount());
        ShadowCanvas.TextHistoryEvent sign = shadow.getDrawnTextEvent(0);
        ShadowCanvas.TextHistoryEvent amount = shadow.getDrawnTextEvent(1);
        assertEquals("\u00A5", sign.text);
        assertEquals("25", amount.text);
        Resources res = view.getResources();
        int gap = res.getDimensionPixelSize(R.dimen.coupon_price_icon_text_size_padding);
        Paint paint = new Paint();
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.coupon_price_icon_text_size));
        // Each width is measured at its own text size, because the two texts are drawn at
        // different sizes.
        int signWidth = (int) paint.measureText("\u00A5");
        paint.setTextSize(res.getDimensionPixelSize(R.dimen.coupon_price_text_size));
        int amountWidth = (int) paint.measureText("25");
        // the sign and the amount, without the gap, sit in the middle; the amount follows the gap
        assertEquals((200 - signWidth - amountWidth) / 2, sign.x, 0.01f);
        // For example, a sign 20 px wide and an amount 30 px wide start the sign at (200 - 50) / 2
        // = 75, and the amount at 75 + 20 + gap.
        assertEquals(sign.x + signWidth + gap, amount.x, 0.01f);
    }

    @Test
    public void aViewDrawnBeforeItsPriceShowsTheSignAndCentresAgainWhenItsWidthChanges() {
        CouponPriceView view = new CouponPriceView(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 200, 100);
        Canvas empty = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        view.draw(empty);
        // With no price set, only the sign is drawn.
        assertEquals(1, shadowOf(empty).getTextHistoryCount());

        view.setPriceText("25");
        Canvas narrow = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        view.draw(narrow);
        // The narrow canvas was drawn at a width of 200, and the layout now grows to 300.
        view.layout(0, 0, 300, 100);
        Canvas wide = new Canvas(Bitmap.createBitmap(300, 100, Bitmap.Config.ARGB_8888));
        view.draw(wide);
        // 100 px more width moves the centred sign and amount 50 px on
        assertEquals(shadowOf(narrow).getDrawnTextEvent(0).x + 50, shadowOf(wide).getDrawnTextEvent(0).x, 0.01f);
    }
}
