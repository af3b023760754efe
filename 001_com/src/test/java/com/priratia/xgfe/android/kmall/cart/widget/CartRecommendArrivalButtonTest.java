/*
 * Robolectric tests of CartRecommendArrivalButton, run against the LocalBackend rule. setUp logs a
 * buyer in, mounts the button in a bare activity, binds it to goods 1001 with a listener that
 * appends to tapped, and pumps the main looper until the button's goodsBean arrives, which leaves
 * the button hidden. Each test then pushes GoodsArrivalNoticeBean values through setArrivalNotice
 * and checks visibility, the icon's enabled state, toasts and the recorded taps. After a click,
 * the main looper has to be idled before toasts or taps can be asserted.
 */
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
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.bean.GoodsArrivalNoticeBean;
import com.priratia.xgfe.android.kmall.commonwidget.arrivalnotice.data.resp.ArrivalNoticeInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** A recommended goods' arrival-notice button: it shows only its own goods' state and a tap subscribes. */
@RunWith(RobolectricTestRunner.class)
public class CartRecommendArrivalButtonTest {

    /**
     * Serves the back-end calls the button makes; the goods state in setUp and the refusal toast
     * in the first test both come from it.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private CartRecommendArrivalButton button;

    /**
     * Filled by the listener given to setArrivalTarget; the tests read it to see which notice, if
     * any, a tap handed on.
     */
    private final List<ArrivalNoticeInfo> tapped = new ArrayList<>();

    @Before
    public void setUp() {
        BoundClicks.enable();
        // The token gets a random suffix, so it differs on every run.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        button = new CartRecommendArrivalButton(activity);
        activity.setContentView(button);
        // 1001 is the goods code the button keeps; the second test checks it as goodsBean.csuCode
        // after a notice for another goods is ignored.
        button.setArrivalTarget(1001L, 2001L, tapped::add);
        // the back end's state of the goods (in stock: no notice) comes first
        long end = System.currentTimeMillis() + 10_000;
        // Polls for at most 10 seconds; if the state never arrives, the loop simply ends and the
        // GONE assertion below fails.
        while (button.goodsBean == null && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void aSubscribableNoticeIsEnabledAndATapEndsInTheBackEndsRefusal() throws Exception {
        // Type 0 is the case the button shows enabled, as the next asserts check.
        ArrivalNoticeInfo info = info(0);
        button.setArrivalNotice(new GoodsArrivalNoticeBean(1001L, info));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(button.arrivalIcon.isEnabled());

        // the goods is in stock: the back end's refusal is toasted; the tap hands on the notice it held
        button.performClick();
        // Sleeps between idles so work outside the main looper has time to post the toast; after
        // 10 seconds it gives up, and the text assertion then fails on the missing toast.
        long end = System.currentTimeMillis() + 10_000;
        while (ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("商品有货，无需到货提醒", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
        // Exactly one tap was recorded, and it is the very info object passed in, not a copy.
        assertEquals(1, tapped.size());
        assertSame(info, tapped.get(0));
    }

    @Test
    public void anotherGoodsStateHidesTheButtonAndASubscribedNoticeIgnoresTaps() {
        // Code 7 is not the bound goods 1001, so the button stays hidden and keeps its earlier
        // goodsBean.
        button.setArrivalNotice(new GoodsArrivalNoticeBean(7L, info(0)));
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(1001L, button.goodsBean.csuCode);

        // Type 1 shows the button but with the icon disabled, and a tap on it then does nothing.
        button.setArrivalNotice(new GoodsArrivalNoticeBean(1001L, info(1)));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertFalse(button.arrivalIcon.isEnabled());
        button.performClick();
        // Idling runs anything the click posted, so a null toast and an empty tapped list mean the
        // tap truly had no effect.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(tapped.isEmpty());
    }

    /**
     * Builds a notice with only arrivalNoticeType set; the tests use 0 for the enabled state and 1
     * for the disabled one.
     */
    private static ArrivalNoticeInfo info(int type) {
        ArrivalNoticeInfo info = new ArrivalNoticeInfo();
        info.arrivalNoticeType = type;
        return info;
    }
}
