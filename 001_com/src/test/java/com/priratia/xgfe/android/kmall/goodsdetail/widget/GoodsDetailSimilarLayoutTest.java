/*
 * Drives GoodsDetailSimilarLayout, the bar a detail shows when salesErrorInfo is set. The bar uses
 * that text as its title, lays similar goods into fixed slots, folds on a title tap, and searches
 * the detail's food tag for more. Clicks pass through BoundClicks and are rate limited, so the
 * test idles the main looper after each tap and sleeps past the limit before tapping the title
 * again.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.math.BigDecimal;
import java.util.Arrays;

/** The sold-out goods' bar of similar goods: their cards, folding, and the search for more. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailSimilarLayoutTest {

    private GoodsDetailSimilarLayout layout;

    @Before
    public void setUp() {
        // Enabled before the layout is built, since the test relies on taps going through
        // BoundClicks.
        BoundClicks.enable();
        UserManager.getInstance().clearLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new GoodsDetailSimilarLayout(activity);
        activity.setContentView(layout);
    }

    @Test
    public void aSoldOutDetailShowsItsSimilarGoodsFoldsOnATapAndSearchesItsTagForMore() throws Exception {
        // The error text becomes the bar's title.
        KMGoodsDetail detail = detail("已售罄");
        detail.setSimilarGoods(Arrays.asList(goods(2001L, "青菜"), goods(2002L, "白菜")));
        layout.bindData(detail);

        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals("已售罄", layout.tvTitle.getText().toString());
        ViewGroup slots = layout.llSimilarGoodsContainer;
        // Two goods fill slots 0 and 1; the unused slot 2 is INVISIBLE, not GONE, so it keeps its
        // place in the row.
        assertEquals(View.VISIBLE, slots.getChildAt(1).getVisibility());
        assertEquals(View.INVISIBLE, slots.getChildAt(2).getVisibility());
        // Each slot is a container whose first child is the DetailSimilarCard.
        DetailSimilarCard second = (DetailSimilarCard) ((ViewGroup) slots.getChildAt(1)).getChildAt(0);
        assertEquals("白菜", second.tvGoodsTitle.getText().toString());

        // The first title tap folds the slots away.
        layout.tvTitle.performClick();
        idle();
        assertEquals(View.GONE, slots.getVisibility());
        Thread.sleep(1100); // the title takes one tap a second
        // The second tap, past the one-second limit, unfolds them again.
        layout.tvTitle.performClick();
        idle();
        assertEquals(View.VISIBLE, slots.getVisibility());

        // The more-goods row opens search with the detail's food tag as the keyword.
        layout.llMoreSimilarGoods.performClick();
        idle();
        assertEquals("蔬菜", OpenedRoutes.opened("/mall/page/search").getStringExtra("keyword"));
    }

    @Test
    public void noErrorHidesTheBarAndNoSimilarGoodsLeavesOnlyTheMessage() {
        // No salesErrorInfo hides the whole bar.
        layout.bindData(detail(null));
        assertEquals(View.GONE, layout.getVisibility());

        // An error with no similar goods shows only the title; the slots stay hidden, and a title
        // tap does not reveal them.
        layout.bindData(detail("暂不可售"));
        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.GONE, layout.llSimilarGoodsContainer.getVisibility());
        layout.tvTitle.performClick();
        idle();
        assertEquals(View.GONE, layout.llSimilarGoodsContainer.getVisibility());
    }

    /**
     * Every fixture shares csu 1003 and the food tag that the more-goods search is expected to
     * use.
     */
    private static KMGoodsDetail detail(String salesErrorInfo) {
        KMGoodsDetail detail = new KMGoodsDetail();
        detail.setCsuId(1003L);
        detail.salesErrorInfo = salesErrorInfo;
        detail.setFoodTag("蔬菜");
        return detail;
    }

    /**
     * Suggest goods carry only a code, a title, a 3.50 price and a unit.
     */
    private static KMGoodsDetail.DetailSuggestGoods goods(long csuCode, String title) {
        KMGoodsDetail.DetailSuggestGoods goods = new KMGoodsDetail.DetailSuggestGoods();
        goods.csuCode = csuCode;
        goods.title = title;
        goods.salesPrice = new BigDecimal("3.50");
        goods.skuUnit = "斤";
        return goods;
    }

    /**
     * Runs the tasks queued on the main looper, where click handling was posted.
     */
    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
