package com.priratia.xgfe.android.kmall.cart.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A recommended goods' arrival-notice button: it shows only its own goods' state and a tap subscribes. */
@RunWith(RobolectricTestRunner.class)
public class CartRecommendArrivalButtonTest {

    private CartRecommendArrivalButton button;

    private final List<ArrivalNoticeInfo> tapped = new ArrayList<>();

    @Before
    public void setUp() {
        BoundClicks.enable();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new CartRecommendArrivalButton(activity);
        activity.setContentView(button);
        button.setArrivalTarget(1001L, 2001L, tapped::add);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSubscribableNoticeIsEnabledAndATapEndsInTheSubscriptionsErrorToast() throws Exception {
        ArrivalNoticeInfo info = info(0);
        button.setArrivalNotice(new GoodsArrivalNoticeBean(1001L, info));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.arrivalIcon.isEnabled());

        // no API declares the subscription: its error is toasted; the tap hands on the notice it held
        button.performClick();
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(((TextView) ShadowToast.getLatestToast().getView()).getText().length() > 0);
        assertEquals(1, tapped.size());
        assertSame(info, tapped.get(0));
    }

    @Test
    public void anotherGoodsStateHidesTheButtonAndASubscribedNoticeIgnoresTaps() {
        button.setArrivalNotice(new GoodsArrivalNoticeBean(7L, info(0)));
        assertEquals(View.GONE, button.getVisibility());
        assertNull(button.goodsBean);

        button.setArrivalNotice(new GoodsArrivalNoticeBean(1001L, info(1)));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.arrivalIcon.isEnabled());
        button.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(tapped.isEmpty());
    }

    private static ArrivalNoticeInfo info(int type) {
        ArrivalNoticeInfo info = new ArrivalNoticeInfo();
        info.arrivalNoticeType = type;
        return info;
    }
}
