/*
 * Tests the store coupon group view against the local back end. A group whose coupons are not
 * loaded yet asks the back end for them when its header is tapped. A group already loaded only
 * changes how many rows its adapter shows. A group in the usable list shows its coupons at once
 * and hides the store icon. Each test builds its own view through groupView, so no view or view
 * model is shared between tests.
 */
package com.priratia.xgfe.android.kmall.mycoupon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponItemData;
import com.priratia.xgfe.android.kmall.mycoupon.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

/** A store's coupon group in the older my-coupon list: its header opens and closes its coupons. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponGroupViewTest {

    /**
     * The local back end rule wraps each test, and the coupon request in the first test is
     * answered by it.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Builds the view on the application context with a new CouponViewModel and list type 2, so no
     * view model state carries over from another test.
     */
    private static MyCouponGroupView groupView() {
        MyCouponGroupView view = new MyCouponGroupView(RuntimeEnvironment.getApplication());
        view.setViewModel(new CouponViewModel());
        view.setCouponListType(2);
        return view;
    }

    @Test
    public void aClosedGroupWhoseCouponsFailToLoadStaysClosedAndTriesAgainNextTap() throws InterruptedException {
        // A fresh random token gives each run a new buyer session, and the coupon request needs a
        // logged-in buyer.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        MyCouponGroupView view = groupView();
        MyCouponGroupData data = new MyCouponGroupData();
        data.poiName = "二号店";
        view.bindData(data);
        assertEquals(View.VISIBLE, view.imgPoiIcon.getVisibility());

        // a store that isn't the buyer's: the back end refuses its coupons
        view.vPoiLayout.performClick();
        // The answer arrives asynchronously, so the main looper is drained up to 500 times, 20 ms
        // apart (about 10 s at most), and the loop stops as soon as a toast has been shown.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // After the failed load, neither the expand flag nor the loaded flag is set, so the group
        // is still closed and unloaded and a later tap will ask again.
        assertFalse(data.isAllowExpand());
        assertFalse(data.isCouponListInit());
        assertEquals(0, view.adapter.getItemCount());
        // Confirms that the loop ended because the failure was reported, not because it ran out of
        // rounds.
        assertTrue(ShadowToast.getLatestToast() != null);
    }

    @Test
    public void aLoadedGroupOpensAndClosesWithoutLoadingAndAUsableGroupStaysOpen() {
        MyCouponGroupView view = groupView();
        MyCouponGroupData data = new MyCouponGroupData();
        data.poiName = "二号店";
        MyCouponItemData coupon = new MyCouponItemData();
        coupon.couponName = "满100减10";
        data.poiCouponList = new ArrayList<>(Arrays.asList(coupon));
        // Marking the list as loaded means the header taps below only toggle rows and never reach
        // the back end.
        data.setCouponListInit(true);
        view.bindData(data);
        // Binding alone leaves a closed group empty, even though it holds one coupon.
        assertEquals(0, view.adapter.getItemCount());

        // The first tap opens the group and shows its one coupon; the second tap closes it back to
        // zero rows.
        view.vPoiLayout.performClick();
        assertTrue(data.isAllowExpand());
        assertEquals(1, view.adapter.getItemCount());
        view.vPoiLayout.performClick();
        assertFalse(data.isAllowExpand());
        assertEquals(0, view.adapter.getItemCount());

        MyCouponGroupData usable = new MyCouponGroupData();
        // This group never sets the expand flag, yet its coupon is listed as soon as it is bound.
        usable.setInEnableGroupList(true);
        usable.poiCouponList = new ArrayList<>(Arrays.asList(coupon));
        view.bindData(usable);
        assertEquals(View.GONE, view.imgPoiIcon.getVisibility());
        assertEquals(1, view.adapter.getItemCount());
    }
}
