/*
 * Checks the seller widgets of a search result under Robolectric. SearchResultTopSellersView lays
 * out a SearchSellerInfoView for each non-null seller between dividers. SearchSellerTabItemView
 * shows a seller's goods in three slots and reports its exposure, and SearchSellerGoodsView shows
 * one goods card. Taps are checked through OpenedRoutes, which gives back the Intent opened for a
 * route path, and the seller tap's Intent is replayed into a SearchActivity to see what that page
 * reads from it.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchSceneType;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.search.ui.activity.SearchActivity;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/** The sellers of a search result: their rows, their goods and where a tap goes. */
@RunWith(RobolectricTestRunner.class)
public class SearchSellerViewsTest {

    /**
     * Each seller gets three sale details: "Sold" with value "3k", a null, and "Rating" with no
     * value. The null is expected to be dropped and the valueless one kept.
     */
    private static KMResSearchResult.SellerInfo seller(long id, String name) {
        KMResSearchResult.SellerInfo seller = new KMResSearchResult.SellerInfo();
        seller.sellerId = id;
        seller.sellerName = name;
        KMResSearchResult.SellerInfo.SellerSaleDetailListBean sales = new KMResSearchResult.SellerInfo.SellerSaleDetailListBean();
        sales.name = "Sold";
        sales.value = "3k";
        KMResSearchResult.SellerInfo.SellerSaleDetailListBean rating = new KMResSearchResult.SellerInfo.SellerSaleDetailListBean();
        rating.name = "Rating";
        seller.sellerSaleDetailList = new ArrayList<>(Arrays.asList(sales, null, rating));
        return seller;
    }

    @Test
    public void sellerRowsShowTheirDetailsBetweenDividersAndATapOpensTheSellersOwnSearch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchResultTopSellersView view = new SearchResultTopSellersView(activity);
        // The null seller in the middle is skipped. Two rows with their dividers give 1 + 2 × 2 =
        // 5 children, with the first row at index 1.
        view.setSellers(new ArrayList<>(Arrays.asList(seller(7L, "Fresh Farm"), null, seller(8L, "Tea House"))));

        // a divider above the first row and below each
        assertEquals(5, view.getChildCount());
        SearchSellerInfoView first = (SearchSellerInfoView) view.getChildAt(1);
        assertEquals("Fresh Farm", first.tvSellerName.getText().toString());
        // two details with a divider between them; the null one is left out
        assertEquals(3, first.llSellerDesc.getChildCount());
        assertTrue(first.llSellerDesc.getChildAt(0) instanceof SellerDetailView);
        assertEquals("3k", ((TextView) first.llSellerDesc.getChildAt(0).findViewById(R.id.tv_value)).getText().toString());
        // The seller built here sets no status, so the status row stays hidden.
        assertEquals(View.GONE, first.llSellerStatus.getVisibility());

        first.performClick();
        // The row tap opens "/mall/page/search". Building SearchActivity from that Intent must
        // yield the seller's id 7 and the in-seller search scene.
        Intent opened = OpenedRoutes.opened("/mall/page/search");
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, opened).create().get();
        assertEquals(7L, page.sellerId);
        assertEquals(SearchSceneType.IN_SELLER, page.searchScene);
    }

    @Test
    public void aSellersGoodsFillThreeSlotsATapOpensTheGoodsAndTheSellerReportsOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchSellerTabItemView view = new SearchSellerTabItemView(activity);
        KMResSearchResult.SellerInfo seller = seller(7L, "Fresh Farm");
        KMGoodsCard goods = new KMGoodsCard();
        goods.goodsSpu = new KMGoodsCard.SpuGoodsCard();
        KMGoodsCard.CsuGoodsCard csu = new KMGoodsCard.CsuGoodsCard();
        csu.csuCode = 3001L;
        goods.goodsCsuList = new ArrayList<>(Arrays.asList(csu));
        // One goods card and a null still give three slots, and only the first is expected to be a
        // SearchSellerGoodsView.
        seller.goodsList = new ArrayList<>(Arrays.asList(goods, null));
        view.bindSellerInfo(seller);

        LinearLayout slots = view.findViewById(R.id.ll_goods);
        assertEquals(3, slots.getChildCount());
        assertTrue(slots.getChildAt(0) instanceof SearchSellerGoodsView);
        assertFalse(slots.getChildAt(1) instanceof SearchSellerGoodsView);
        // Tapping the goods slot opens the goods detail route with the code of the card's first
        // CSU, 3001.
        slots.getChildAt(0).performClick();
        assertEquals(3001L, OpenedRoutes.opened("/mall/page/csuDetail").getExtras().get("csuCode"));

        int mark = Statistics.getChannel().getEvents().size();
        // Two calls must add one event only, and afterwards the view counts as reported.
        view.reportExposure();
        view.reportExposure();
        assertEquals(1, Statistics.getChannel().getEvents().size() - mark);
        assertTrue(view.isReported());
    }

    @Test
    public void aGoodsSlotReboundToAPricedCardShowsItsPriceAgain() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchSellerGoodsView slot = new SearchSellerGoodsView(activity);
        KMGoodsCard hidden = new KMGoodsCard();
        KMGoodsCard.CsuGoodsCard loginCsu = new KMGoodsCard.CsuGoodsCard();
        // This CSU carries a login notice instead of a price, so the price symbol view is expected
        // hidden.
        loginCsu.visibleForLogin = "Log in to see the price";
        hidden.goodsCsuList = new ArrayList<>(Arrays.asList(loginCsu));
        KMGoodsCard priced = new KMGoodsCard();
        KMGoodsCard.CsuGoodsCard pricedCsu = new KMGoodsCard.CsuGoodsCard();
        pricedCsu.salesPricePerUnit = new BigDecimal("9.90");
        priced.goodsCsuList = new ArrayList<>(Arrays.asList(pricedCsu));

        slot.bindCard(hidden);
        assertEquals(View.GONE, slot.rmbView.getVisibility());
        // Rebinding the same slot to a priced card must make the symbol visible again, so a hide
        // from an earlier bind does not stick.
        slot.bindCard(priced);
        assertEquals(View.VISIBLE, slot.rmbView.getVisibility());
    }
}
