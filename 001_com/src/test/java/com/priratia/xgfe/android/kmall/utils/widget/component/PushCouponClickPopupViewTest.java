/*
 * Checks the pushed-coupon popups shown through a PopupViewManager on a plain activity:
 * PushCouponClickPopupView for one coupon and PushCouponListPopupView for several. Each test adds
 * a popup to the manager, reads its texts, and then clicks its button or close icon. It checks the
 * route reported by OpenedRoutes and whether the manager still shows a popup. Status 1 with type 1
 * leads to the goods page, status 2 and the list popup lead to the coupon list, and a usable
 * type-2 coupon is only closed.
 */
package com.priratia.xgfe.android.kmall.utils.widget.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMCoupon;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.CouponModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** The home's pushed-coupon popup: the coupon's card, and its button by the coupon's state. */
@RunWith(RobolectricTestRunner.class)
public class PushCouponClickPopupViewTest {

    /**
     * The activity is only created, not started, which is enough for the popups to be built and
     * shown.
     */
    private Activity home;
    /**
     * The manager wraps a FrameLayout content view; getShowing returns the popup currently shown,
     * or null.
     */
    private PopupViewManager popups;

    @Before
    public void setUp() {
        home = Robolectric.buildActivity(Activity.class).create().get();
        FrameLayout container = new FrameLayout(home);
        home.setContentView(container);
        popups = new PopupViewManager(container);
    }

    /**
     * Coupon JSON with id 5, a scope text, 10 off and a 100.5 minimum; only the status and the
     * type vary.
     */
    private static KMCoupon coupon(int status, int type) {
        return new Gson().fromJson("{\"id\":5,\"couponName\":\"满100减10\",\"couponScope\":\"全场通用\","
                + "\"subtractPrice\":10,\"matchPrice\":100.5,\"status\":" + status + ",\"couponType\":" + type
                + ",\"validPeriodDesc\":\"12.01-12.31\"}", KMCoupon.class);
    }

    private static String text(PushCouponClickPopupView popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void aUsableCouponShowsItsCardAndItsButtonOpensTheCouponsGoodsPage() {
        PushCouponClickPopupView popup = new PushCouponClickPopupView(home, coupon(1, 1), CouponModel.getInstance());
        // addPopup returns true when the popup is shown, and getShowing then returns that same
        // instance.
        assertTrue(popups.addPopup(popup));
        assertSame(popup, popups.getShowing());

        assertEquals("满100减10", text(popup, R.id.tvName));
        assertEquals("全场通用", text(popup, R.id.tvDes));
        assertEquals("10", text(popup, R.id.tvPrice));
        assertEquals("满100可用", text(popup, R.id.tvUseCondition));
        assertEquals("12.01-12.31", text(popup, R.id.tvTime));
        assertEquals("立即使用", text(popup, R.id.tvShowDetail));

        // The click goes to the vGoToUse area, which holds the button text tvShowDetail.
        popup.vGoToUse.performClick();

        Intent page = OpenedRoutes.opened("/mall/page/knbWebView");
        assertTrue(page.getStringExtra("url").endsWith("m/couponCut?couponId=5"));
        // Using the coupon also removes the popup from the manager.
        assertNull(popups.getShowing());
    }

    @Test
    public void aCouponWithNoMinimumSpendShowsItsCardWithoutAUseCondition() {
        KMCoupon coupon = coupon(1, 1);
        // A null matchPrice means there is no minimum spend, so the condition line is hidden while
        // the rest of the card still binds.
        coupon.setMatchPrice(null);
        PushCouponClickPopupView popup = new PushCouponClickPopupView(home, coupon, CouponModel.getInstance());
        assertTrue(popups.addPopup(popup));

        assertEquals("满100减10", text(popup, R.id.tvName));
        assertEquals(View.GONE, popup.findViewById(R.id.tvUseCondition).getVisibility());
    }

    @Test
    public void aCouponNoLongerUsableOffersItsDetailsInTheBuyersCouponList() {
        PushCouponClickPopupView popup = new PushCouponClickPopupView(home, coupon(2, 1), CouponModel.getInstance());
        popups.addPopup(popup);
        assertEquals("查看详情", text(popup, R.id.tvShowDetail));

        // Status 2 sends the button to the coupon list and closes the popup.
        popup.vGoToUse.performClick();

        OpenedRoutes.opened("/mall/page/couponList");
        assertNull(popups.getShowing());
        // A usable type-2 coupon is dismissed with its close icon instead of its button.
        popups.addPopup(new PushCouponClickPopupView(home, coupon(1, 2), CouponModel.getInstance()));
        popups.getShowing().findViewById(R.id.ivClose).performClick();
        assertNull(popups.getShowing());
        // Closing opened no page at all.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pushedCouponsAreListedAndStayUntilTheBuyerChoosesTheirList() {
        List<KMCoupon> coupons = Arrays.asList(coupon(1, 1), coupon(1, 2));
        PushCouponListPopupView popup = new PushCouponListPopupView(home, coupons, CouponModel.getInstance());
        assertTrue(popups.addPopup(popup));
        // Idling lets the RecyclerView's adapter and layout pass run before the item count is
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        // The list has one row per coupon: two coupons give two items.
        assertEquals(2, popup.recyclerView.getAdapter().getItemCount());
        assertEquals("查看详情", popup.tvShowDetail.getText().toString());
        // the back key does not close it
        assertTrue(popups.handleBackPressed());
        // handleBackPressed still returned true, so the press was consumed, yet the same popup
        // remains showing.
        assertSame(popup, popups.getShowing());

        // Only the button closes the list popup, and it opens the coupon list.
        popup.vGoToUse.performClick();

        OpenedRoutes.opened("/mall/page/couponList");
        assertNull(popups.getShowing());
    }
}
