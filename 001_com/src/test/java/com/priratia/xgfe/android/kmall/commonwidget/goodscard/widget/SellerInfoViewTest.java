/*
 * Binds a SimpleSellerInfoView to seller 502 with a status text and checks that it shows the
 * seller's name and status. It also checks that a click on the whole view starts SearchActivity
 * with the seller's id as the sellerId long extra.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.search.ui.activity.SearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SellerInfoViewTest {

    private static KMSellerInfo seller(String statusDesc) {
        KMSellerInfo info = new KMSellerInfo();
        info.sellerId = 502L;
        info.sellerName = "清泉水站";
        info.sellerStatusDesc = statusDesc;
        return info;
    }

    @Test
    public void aTapOnAGoodsCardsSellerRowOpensTheSearchPageInThatSellersGoods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SimpleSellerInfoView view = new SimpleSellerInfoView(activity);
        // The four values after the seller are passed through as they stand; only the seller's own
        // fields are checked here.
        view.bind(seller("休息中"), "c_goods_list", 3, "b_seller", "water");
        assertTrue(view.sellerNameTV.titleView.getText().toString().contains("清泉水站"));
        assertEquals("休息中", view.sellerStatusTV.getText().toString());

        view.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(502L, opened.getLongExtra("sellerId", 0));
    }
}
