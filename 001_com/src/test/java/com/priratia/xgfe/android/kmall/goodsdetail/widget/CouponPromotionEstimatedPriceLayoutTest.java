/*
 * Builds the coupon estimate layout in a Robolectric activity, binds one goods detail twice, and
 * checks the estimate row's visibility and its joined text. The same detail object is changed
 * between the two binds. This shows that clearing the coupon list hides a row that the first bind
 * had made visible.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The coupon block with the estimated price: shown only with something to estimate from. */
@RunWith(RobolectricTestRunner.class)
public class CouponPromotionEstimatedPriceLayoutTest {

    @Test
    public void anEstimateWithCouponsJoinsItsPiecesAndWithoutCouponsTheRowHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CouponPromotionEstimatedPriceLayout layout = new CouponPromotionEstimatedPriceLayout(activity);
        View row = layout.findViewById(R.id.ll_estimate_price);
        TextView desc = (TextView) layout.findViewById(R.id.tv_estimate_price_desc);

        KMGoodsDetail detail = new KMGoodsDetail();
        // Four pieces are given, but the expected text joins only the first three, so the layout
        // must leave the fourth out.
        detail.setEstimatedPriceDescList(Arrays.asList("预估到手价", "¥9.90", "/斤", "不显示"));
        detail.couponSortList = Collections.singletonList("满50减5");
        layout.bind(detail);
        assertEquals(View.VISIBLE, row.getVisibility());
        assertEquals("预估到手价¥9.90/斤", desc.getText().toString());

        // an estimate alone has nothing under it
        detail.couponSortList = null;
        // Rebinding the same instance checks that bind resets the row's visibility, not only that
        // it can turn it on.
        layout.bind(detail);
        assertEquals(View.GONE, row.getVisibility());
    }
}
