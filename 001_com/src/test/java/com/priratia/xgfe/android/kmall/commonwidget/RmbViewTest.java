/*
 * Checks how RmbView draws a price: by default as separate draws for the sign, the integer part,
 * the dot and the decimals, with layout attributes able to drop the sign and trailing zeros. A
 * non-numeric text is drawn after the sign, and an empty value clears the view. Drawn text is read
 * from Robolectric's shadow canvas.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.math.BigDecimal;

@RunWith(RobolectricTestRunner.class)
public class RmbViewTest {

    /**
     * Measures with unspecified specs, lays the view out at its measured size and draws it. Each
     * recorded text draw is followed by a bar, so the separate draw calls stay distinguishable.
     */
    private static String drawn(RmbView view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            text.append(shadow.getDrawnTextEvent(i).text).append('|');
        }
        return text.toString();
    }

    @Test
    public void aPriceIsDrawnAsSignIntegerDotAndDecimals() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RmbView view = new RmbView(activity, Robolectric.buildAttributeSet().build());
        view.setRmbValue(new BigDecimal("12.50"));
        // With default attributes, 12.50 takes four draws and keeps the trailing zero: sign, 12,
        // dot and 50.
        assertEquals("￥|12|.|50|", drawn(view));
    }

    @Test
    public void attributesFromALayoutReachTheirFields() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.keepZeros, "false")
                .addAttribute(R.attr.symbolVisible, "false")
                .build();
        RmbView view = new RmbView(activity, attrs);
        view.setRmbValue(new BigDecimal("12.50"));
        // keepZeros false trims 50 to 5, and symbolVisible false removes the sign draw, leaving
        // 12, dot and 5.
        assertEquals("12|.|5|", drawn(view));
    }

    @Test
    public void aTotalThatIsNoNumberClearsWhatWasShownBefore() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RmbView view = new RmbView(activity, Robolectric.buildAttributeSet().build());
        view.setTextValue("待定", null);
        // A non-numeric text is drawn whole after the sign, as one draw.
        assertEquals("￥|待定|", drawn(view));
        // Clearing the invalidated flag means the check below sees only the invalidation caused by
        // the next call.
        shadowOf(view).clearWasInvalidated();

        view.setRmbValue("");
        // An empty string invalidates the view and then draws nothing, not even the sign, so the
        // earlier text does not stay on screen.
        assertTrue(shadowOf(view).wasInvalidated());
        assertEquals("", drawn(view));
    }
}
