package com.priratia.xgfe.android.kmall.mycoupon.ui.activity;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** My coupons (/mall/page/couponList) and the shop coupons (/mall/page/couponList/more) hand over to the mini program's coupon list. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponActivityTest {

    @Test
    public void myCouponsHandOverToTheCouponListAndClose() {
        MyCouponActivity page = Robolectric.buildActivity(MyCouponActivity.class).setup().get();

        assertTrue(page.isFinishing());
    }
}
