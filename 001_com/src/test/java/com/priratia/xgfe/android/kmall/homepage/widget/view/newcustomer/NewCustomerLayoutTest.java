/*
 * Robolectric tests place a NewCustomerLayout as an activity's content view, feed it a
 * KMResNewCustomer through setNewCustomer, and check the result. The first test builds two goods
 * and two coupons, lays out the coupon RecyclerView so its cells exist, and reads texts from those
 * cells. It then clicks the action and looks for the activity it started. The second test feeds
 * the same layout three goods, then four, then null, and watches its visibility switch both ways.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.newcustomer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResNewCustomer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The home header's new-customer block: what it shows, when it hides, where its action goes. */
@RunWith(RobolectricTestRunner.class)
public class NewCustomerLayoutTest {

    @Test
    public void showsTheCouponsThenTheGoodsAndItsActionOpensTheActivity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewCustomerLayout layout = new NewCustomerLayout(activity);
        activity.setContentView(layout);
        KMResNewCustomer customer = customer(goods(), goods());
        KMResNewCustomer.Coupon coupon = new KMResNewCustomer.Coupon();
        coupon.couponPrice = "10";
        coupon.matchPriceDesc = "满100可用";
        KMResNewCustomer.Coupon noThreshold = new KMResNewCustomer.Coupon();
        noThreshold.couponPrice = "5";
        customer.data.couponList = Arrays.asList(coupon, noThreshold);

        layout.setNewCustomer(customer);
        RecyclerView list = layout.findViewById(R.id.rv_coupon_list);
        // A RecyclerView creates its child views only during layout, so getChildAt would return
        // null without this measure and layout at 1000x400.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 400);

        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("新人专享", ((TextView) layout.findViewById(R.id.tv_title)).getText().toString());
        // One coupon with a matchPriceDesc, plus two goods, gives 1 + 2 = 3 items; noThreshold has
        // no matchPriceDesc and adds nothing.
        assertEquals("a coupon without its threshold is left out", 3, list.getAdapter().getItemCount());
        assertEquals("满100可用", ((TextView) list.getChildAt(0).findViewById(R.id.tv_new_customer_coupon_condition)).getText().toString());
        // Child 1 is the first goods cell, after the one kept coupon; its price joins salesPrice
        // "12.5" and displayUnit "箱" with a slash.
        assertEquals("12.5/箱", ((TextView) list.getChildAt(1).findViewById(R.id.tv_new_customer_goods_price)).getText().toString());

        layout.findViewById(R.id.tv_action).performClick();
        // Running the main looper lets any work posted by the click finish before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull("the action opens the activity link", opened);
    }

    @Test
    public void hidesWithoutCouponsAndFewerThanFourGoods() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        NewCustomerLayout layout = new NewCustomerLayout(activity);
        activity.setContentView(layout);

        // No couponList is set here, so only the goods count decides: three goods hide the block,
        // four show it, and a null response hides it again.
        layout.setNewCustomer(customer(goods(), goods(), goods()));
        assertEquals(View.GONE, layout.getVisibility());

        layout.setNewCustomer(customer(goods(), goods(), goods(), goods()));
        assertEquals(View.VISIBLE, layout.getVisibility());

        layout.setNewCustomer(null);
        assertEquals(View.GONE, layout.getVisibility());
    }

    /**
     * The goods go into a new ArrayList, because the list from Arrays.asList has a fixed size;
     * couponList is left unset.
     */
    private static KMResNewCustomer customer(KMResNewCustomer.GoodsItem... goods) {
        KMResNewCustomer customer = new KMResNewCustomer();
        customer.data = new KMResNewCustomer.Data();
        customer.data.title = "新人专享";
        customer.data.buttonTitle = "去看看";
        customer.data.activityUrl = "https://example.com/new-customer";
        customer.data.goodsList = new ArrayList<>(Arrays.asList(goods));
        return customer;
    }

    private static KMResNewCustomer.GoodsItem goods() {
        KMResNewCustomer.GoodsItem goods = new KMResNewCustomer.GoodsItem();
        goods.salesPrice = "12.5";
        goods.displayUnit = "箱";
        return goods;
    }
}
