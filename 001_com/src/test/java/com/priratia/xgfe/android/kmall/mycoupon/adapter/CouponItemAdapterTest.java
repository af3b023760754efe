/*
 * Binds the adapter's only row twice before any further page arrives and expects the page loader
 * to be asked for page 2 exactly once.
 */
package com.priratia.xgfe.android.kmall.mycoupon.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;

import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponItemData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The coupon list: showing its last row asks for the next page. */
@RunWith(RobolectricTestRunner.class)
public class CouponItemAdapterTest {

    @Test
    public void theLastRowBoundAgainBeforeTheNextPageArrivesAsksOnce() {
        List<Integer> asked = new ArrayList<>();
        CouponItemAdapter adapter = new CouponItemAdapter(false);
        // The loader records each requested page number and ignores the ascending flag.
        adapter.setSource(true, (ascending, page) -> asked.add(page));
        // With these page values and a one-coupon list, row 0 is the last row and more pages
        // remain, so binding it asks for the next page.
        adapter.setPageInfo(1, 1, 3);
        MyCouponItemData coupon = new MyCouponItemData();
        coupon.couponName = "满100减10";
        coupon.couponPrice = BigDecimal.TEN;
        adapter.setCouponList(new ArrayList<>(Arrays.asList(coupon)));

        CouponItemAdapter.Holder holder = adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(holder, 0);
        // The repeat bind of the same row comes before any new page is set, and the expected list
        // [2] shows it adds no second request.
        adapter.onBindViewHolder(holder, 0);

        assertEquals(Arrays.asList(2), asked);
    }
}
