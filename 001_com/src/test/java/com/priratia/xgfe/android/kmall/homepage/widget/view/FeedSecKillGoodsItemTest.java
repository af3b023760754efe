/*
 * Robolectric tests of two home feed seckill views. FeedSecKillGoodsItem gets a feed with an
 * activity URL and one goods, then is tapped signed out and signed in, and the started intents'
 * url extras are compared. FeedSecKillAutoScrollGoodsItem gets two pages of goods, and
 * onPositionChanged is called for each page. The test then reads the visibility of the price and
 * sign-price views and the tab index. The goods helper varies only the two price descriptions and
 * keeps price and unit fixed.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMHomeTwoFeedSeckill;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;

/** The home feed's seckill goods: a tap opens the seckill page once signed in; the pages' price rules. */
@RunWith(RobolectricTestRunner.class)
public class FeedSecKillGoodsItemTest {

    @Before
    public void enableBoundClicks() {
        BoundClicks.enable();
    }

    @After
    public void signOut() {
        UserManager.getInstance().clearLogin();
    }

    @Test
    public void aTapOpensTheSeckillPageForASignedInBuyerAndTheLoginOtherwise() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedSecKillGoodsItem item = new FeedSecKillGoodsItem(activity);
        activity.setContentView(item);
        item.feedSeckill = new KMHomeTwoFeedSeckill();
        item.feedSeckill.activityUrl = "https://example.com/seckill";
        // Neither description is set, so the tap result depends only on the sign-in state.
        item.goods = goods(1001L, null, null);

        UserManager.getInstance().clearLogin();
        item.performClick();
        // The signed-out tap is recognised by a url extra that differs from the seckill link.
        assertNotEquals("https://example.com/seckill", nextStarted(activity).getStringExtra("url"));

        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        item.performClick();
        assertEquals("https://example.com/seckill", nextStarted(activity).getStringExtra("url"));
    }

    @Test
    public void aPageShowsTheSignedOutTextOrTheSignedPriceInPlaceOfThePrice() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FeedSecKillAutoScrollGoodsItem item = new FeedSecKillAutoScrollGoodsItem(activity);
        activity.setContentView(item);
        // Page 0 holds two goods: the first has only a signed-out price text, the second only a
        // signed price description.
        item.goodsPages.add(Arrays.asList(goods(1001L, "登录看价", null), goods(1002L, null, "签约价")));
        // Page 1 holds a single goods with neither description.
        item.goodsPages.add(Collections.singletonList(goods(1003L, null, null)));

        UserManager.getInstance().clearLogin();
        // Position 0 binds the two-goods page. Views without a suffix belong to the first goods
        // and views with suffix 2 to the second, and they are checked separately.
        item.onPositionChanged(0);
        assertEquals("signed out, a goods with its signed-out text shows it", View.VISIBLE, item.rmbSalesPrice.getVisibility());
        assertEquals(View.GONE, item.tvSignPrice.getVisibility());
        assertEquals("the signed price replaces the price", View.VISIBLE, item.tvSignPrice2.getVisibility());
        assertEquals(View.GONE, item.rmbSalesPrice2.getVisibility());
        // tabIndex is expected to be one above the position: 1 for position 0.
        assertEquals(1, item.tabIndex);

        // A page of one goods leaves the prices as they were.
        item.onPositionChanged(1);
        // tvSignPrice2 is still the view made visible at position 0.
        assertEquals(View.VISIBLE, item.tvSignPrice2.getVisibility());
        // And 2 for position 1.
        assertEquals(2, item.tabIndex);
    }

    /**
     * Builds a goods with a fixed BigDecimal price of 45.6 and a fixed unit. Either description
     * may be null to leave it unset.
     */
    private static KMHomeTwoFeedSeckill.SecGoods goods(long csuCode, String unloginPriceDesc, String signPriceDesc) {
        KMHomeTwoFeedSeckill.SecGoods goods = new KMHomeTwoFeedSeckill.SecGoods();
        goods.csuCode = csuCode;
        goods.salesPrice = new BigDecimal("45.6");
        goods.skuUnit = "桶";
        goods.unloginPriceDesc = unloginPriceDesc;
        goods.signPriceDesc = signPriceDesc;
        return goods;
    }

    /**
     * Same lookup as the live video card test: idle the looper, try the application shadow before
     * the activity shadow, and fail if both are empty.
     */
    private static Intent nextStarted(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }
}
