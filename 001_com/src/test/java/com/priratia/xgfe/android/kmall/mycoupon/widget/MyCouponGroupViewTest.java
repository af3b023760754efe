package com.priratia.xgfe.android.kmall.mycoupon.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponItemData;
import com.priratia.xgfe.android.kmall.mycoupon.viewmodel.CouponViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** A store's coupon group in the older my-coupon list: its header opens and closes its coupons. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponGroupViewTest {

    private static MyCouponGroupView groupView() {
        MyCouponGroupView view = new MyCouponGroupView(RuntimeEnvironment.getApplication());
        view.setViewModel(new CouponViewModel());
        view.setCouponListType(2);
        return view;
    }

    @Test
    public void aClosedGroupWhoseCouponsFailToLoadStaysClosedAndTriesAgainNextTap() {
        MyCouponGroupView view = groupView();
        MyCouponGroupData data = new MyCouponGroupData();
        data.poiName = "二号店";
        view.bindData(data);
        assertEquals(View.VISIBLE, view.imgPoiIcon.getVisibility());

        view.vPoiLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(data.isAllowExpand());
        assertFalse(data.isCouponListInit());
        assertEquals(0, view.adapter.getItemCount());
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
        data.setCouponListInit(true);
        view.bindData(data);
        assertEquals(0, view.adapter.getItemCount());

        view.vPoiLayout.performClick();
        assertTrue(data.isAllowExpand());
        assertEquals(1, view.adapter.getItemCount());
        view.vPoiLayout.performClick();
        assertFalse(data.isAllowExpand());
        assertEquals(0, view.adapter.getItemCount());

        MyCouponGroupData usable = new MyCouponGroupData();
        usable.setInEnableGroupList(true);
        usable.poiCouponList = new ArrayList<>(Arrays.asList(coupon));
        view.bindData(usable);
        assertEquals(View.GONE, view.imgPoiIcon.getVisibility());
        assertEquals(1, view.adapter.getItemCount());
    }
}
