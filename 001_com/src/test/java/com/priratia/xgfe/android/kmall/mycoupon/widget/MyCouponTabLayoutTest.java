/*
 * Builds the two-tab coupon tab layout and checks the tab titles, then selects the second tab. The
 * selected title should turn bold and gain an indicator background, while the other title is drawn
 * grey with no indicator.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.graphics.Typeface;
import android.support.v7.view.ContextThemeWrapper;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyCouponTabLayoutTest {

    /** My coupons has a usable and an expired tab; the selected one is bold with its indicator. */
    @Test
    public void selectingTheExpiredTabMovesTheHighlight() {
        // The application context is wrapped in the AppCompat light theme so that theme attributes
        // resolve. With a null attribute set, the layout uses only its defaults.
        MyCouponTabLayout tabs = new MyCouponTabLayout(new ContextThemeWrapper(
                RuntimeEnvironment.getApplication(), R.style.Theme_AppCompat_Light), null);
        assertEquals(2, tabs.getTabCount());
        assertEquals("优惠券", title(tabs, 0).getText().toString());
        assertEquals("已失效", title(tabs, 1).getText().toString());

        tabs.getTabAt(1).select();

        assertEquals(Typeface.BOLD, title(tabs, 1).getTypeface().getStyle());
        assertNotNull(tabs.getTabAt(1).getCustomView().findViewById(R.id.tvIndicator).getBackground());
        // 0xFF666666 is an opaque grey in ARGB form, the colour an unselected title is expected to
        // have.
        assertEquals(0xFF666666, title(tabs, 0).getCurrentTextColor());
        assertNull(tabs.getTabAt(0).getCustomView().findViewById(R.id.tvIndicator).getBackground());
    }

    /**
     * Reads the title view from the tab's custom view, so every tab must carry a custom view with
     * that id, or the lookup fails.
     */
    private static TextView title(MyCouponTabLayout tabs, int index) {
        return (TextView) tabs.getTabAt(index).getCustomView().findViewById(R.id.tvText);
    }
}
