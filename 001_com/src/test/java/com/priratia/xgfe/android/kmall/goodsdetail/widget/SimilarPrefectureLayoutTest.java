/*
 * Drives SimilarPrefectureLayout, whose rv_goods_list grid puts the aggregate card, when there is
 * one, at position 0 and one item per similar goods after it, so goods positions shift by one when
 * a card is present. A RecyclerView creates view holders only during layout, so layout() idles,
 * measures and lays out at 1080 by 4000 pixels, and idles again before holders are looked up. That
 * pass is also when the laid-out goods cards are expected to report their exposure. Clicks go
 * through BoundClicks and are idled before the opened route is read.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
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
import java.util.Collections;

/** The detail's similar block: the aggregate card, then a card a similar goods; taps open them, shown ones report once. */
@RunWith(RobolectricTestRunner.class)
public class SimilarPrefectureLayoutTest {

    private SimilarPrefectureLayout layout;
    /**
     * The grid is looked up by id after the layout is attached.
     */
    private RecyclerView grid;

    @Before
    public void setUp() {
        BoundClicks.enable();
        UserManager.getInstance().clearLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new SimilarPrefectureLayout(activity);
        activity.setContentView(layout);
        // findViewById here returns a View, so the grid needs the cast.
        grid = (RecyclerView) layout.findViewById(R.id.rv_goods_list);
    }

    @Test
    public void theBlockShowsItsCardsAGoodsTapOpensItAndTheHeaderOpensTheBlocksPage() {
        KMGoodsDetailSimilar similar = similar(goods(1003L, "青菜"), goods(1004L, "白菜"));
        KMGoodsDetailSimilar.AggregateCard card = new KMGoodsDetailSimilar.AggregateCard();
        card.setImgList(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"));
        similar.setAggregateCard(card);
        layout.bind(similar);
        // Without this pass findViewHolderForAdapterPosition returns null, since no holders exist
        // yet.
        layout();

        assertEquals("相似好物", ((TextView) layout.findViewById(R.id.tv_title)).getText().toString());
        // One aggregate card plus two goods gives three items.
        assertEquals(3, grid.getAdapter().getItemCount());
        assertTrue(grid.findViewHolderForAdapterPosition(0).itemView instanceof SimilarPrefectureAggregateItemView);
        // Position 2 is the second goods because the card takes position 0.
        View second = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("白菜", ((TextView) second.findViewById(R.id.tv_title)).getText().toString());
        // With no login text, the goods card shows its price.
        assertEquals(View.VISIBLE, second.findViewById(R.id.v_rmb_view).getVisibility());
        // the cards laid out on screen were reported, once each
        assertTrue(similar.getGoodsList().get(1).reported);

        // A goods tap opens the csu detail page with that goods' code, 1004.
        second.performClick();
        idle();
        assertEquals(1004L, OpenedRoutes.opened("/mall/page/csuDetail").getLongExtra("csuCode", 0));

        // The header opens the block's link in the web view page.
        layout.findViewById(R.id.similar_prefecture_card).performClick();
        idle();
        assertEquals("https://127.0.0.1/similar", OpenedRoutes.opened("/mall/page/knbWebView").getStringExtra("url"));

        // The block's own reported flag is still false after the layout pass; only reportExposure
        // sets it.
        assertFalse(similar.reported);
        layout.reportExposure();
        assertTrue(layout.isReported());
    }

    @Test
    public void aLoginTextTakesThePricesPlaceAndNoAggregateCardLeavesOnlyGoods() {
        KMGoodsDetailSimilar.SimilarGoodsItem goods = goods(1003L, "青菜");
        // A login text on the card's first csu replaces the price.
        goods.getGoodsCard().goodsCsuList.get(0).visibleForLogin = "登录看价";
        layout.bind(similar(goods));
        layout();

        // Without an aggregate card the item count equals the goods count, and the goods sit at
        // position 0.
        assertEquals(1, grid.getAdapter().getItemCount());
        View card = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, card.findViewById(R.id.v_rmb_view).getVisibility());
        assertEquals("登录看价", ((TextView) card.findViewById(R.id.visibleForLogin)).getText().toString());
    }

    /**
     * Idle, then measure and lay out exactly 1080 by 4000 so the grid binds its visible items,
     * then idle again for the tasks the pass posts.
     */
    private void layout() {
        idle();
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 4000);
        idle();
    }

    /**
     * The block fixture carries a title, a link, a csu id and the goods in the order given.
     */
    private static KMGoodsDetailSimilar similar(KMGoodsDetailSimilar.SimilarGoodsItem... goods) {
        KMGoodsDetailSimilar similar = new KMGoodsDetailSimilar();
        similar.setSimilarTitle("相似好物");
        similar.setLink("https://127.0.0.1/similar");
        similar.csuId = 1002L;
        similar.setGoodsList(Arrays.asList(goods));
        return similar;
    }

    /**
     * Each goods item wraps a card with a single csu holding the code, a 3.00 price and a unit,
     * plus a vo holding the title the grid shows.
     */
    private static KMGoodsDetailSimilar.SimilarGoodsItem goods(long csuCode, String title) {
        KMGoodsCard.CsuGoodsCard csu = new KMGoodsCard.CsuGoodsCard();
        csu.csuCode = csuCode;
        csu.salesPrice = new BigDecimal("3.00");
        csu.skuUnit = "斤";
        KMGoodsCard card = new KMGoodsCard();
        card.goodsCsuList = Collections.singletonList(csu);
        KMGoodsDetailSimilar.DetailSimilarVo vo = new KMGoodsDetailSimilar.DetailSimilarVo();
        vo.title = title;
        KMGoodsDetailSimilar.SimilarGoodsItem item = new KMGoodsDetailSimilar.SimilarGoodsItem();
        item.setGoodsCard(card);
        item.setDetailSimilarVo(vo);
        return item;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
