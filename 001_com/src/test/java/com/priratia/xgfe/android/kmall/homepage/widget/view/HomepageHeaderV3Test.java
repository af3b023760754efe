/*
 * Tests HomepageHeaderV3 through the HomePageHeader type. Each show method (cut-price zone, tiles,
 * hot sales, new customer) must fill and show its own view id, or hide it when the data is too
 * thin. The first test feeds each section usable data, apart from an empty new-customer block. The
 * second covers tile counts below and above what the row shows, and hot-sales data with no
 * activities.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.HomePageHeader;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResNewCustomer;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResTile;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceGoods;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The older home list's header: each section it is handed shows in its own view, one without data hides. */
@RunWith(RobolectricTestRunner.class)
public class HomepageHeaderV3Test {

    @Test
    public void theHeaderShowsTheSectionsItIsHanded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Held as HomePageHeader, so only the methods of that type are exercised.
        HomePageHeader header = new HomepageHeaderV3(activity);
        activity.setContentView(header);

        // Collects each id the header passes back for a sec-kill zone; the single zone with
        // activityId 7 must give exactly [7].
        List<Long> secKillAsked = new ArrayList<>();
        KMResCutPriceInfo.Data cutPrice = new KMResCutPriceInfo.Data();
        CutPriceActivityInfo zone = new CutPriceActivityInfo();
        zone.activityId = 7L;
        zone.activityType = KMResCutPriceInfo.ACTIVITY_TYPE_SEC_KILL;
        zone.tabName = "秒杀";
        CutPriceGoods goods = new CutPriceGoods();
        goods.csuCode = 1L;
        goods.salesPrice = new BigDecimal("3.50");
        zone.goodsList = new ArrayList<>(Collections.singletonList(goods));
        cutPrice.activityList = Collections.singletonList(zone);
        // secKillAsked::add is the callback, so each call the header makes appends the id it was
        // given.
        header.showCutPriceZone(cutPrice, secKillAsked::add);
        assertEquals(View.VISIBLE, header.findViewById(R.id.layout_price_zone).getVisibility());
        assertEquals(Collections.singletonList(7L), secKillAsked);

        header.showTile(tiles(3));
        ViewGroup tileRow = header.findViewById(R.id.layout_recommend_tile);
        assertEquals(View.VISIBLE, tileRow.getVisibility());
        assertEquals(3, tileRow.getChildCount());

        KMResHotSalesActivity.Data hotSales = new KMResHotSalesActivity.Data();
        KMResHotSalesActivity.Tile tile = new KMResHotSalesActivity.Tile();
        tile.mainTitle = "每日上新";
        // The same tile object appears twice; two activities are enough for the hot-sales view to
        // show.
        hotSales.setActivities(Arrays.asList(tile, tile));
        header.showHotSales(hotSales);
        assertEquals(View.VISIBLE, header.findViewById(R.id.hot_tile_view).getVisibility());

        KMResNewCustomer customer = new KMResNewCustomer();
        customer.data = new KMResNewCustomer.Data();
        // The data has an empty goods list and no coupons set, so the block must stay hidden.
        customer.data.goodsList = new ArrayList<>();
        header.showNewCustomer(customer);
        assertEquals("a new-customer block without coupons or goods stays hidden",
                View.GONE, header.findViewById(R.id.layout_new_customer).getVisibility());
    }

    @Test
    public void tooFewTilesAndNoHotSalesHideTheirRows() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomePageHeader header = new HomepageHeaderV3(activity);
        activity.setContentView(header);

        // One tile hides the row, three show it in the test above, and five are cut to three.
        header.showTile(tiles(1));
        assertEquals(View.GONE, header.findViewById(R.id.layout_recommend_tile).getVisibility());

        header.showTile(tiles(5));
        assertEquals("at most three tiles", 3, ((ViewGroup) header.findViewById(R.id.layout_recommend_tile)).getChildCount());

        // Data with no activities set hides the hot-sales view.
        header.showHotSales(new KMResHotSalesActivity.Data());
        assertEquals(View.GONE, header.findViewById(R.id.hot_tile_view).getVisibility());
    }

    /**
     * Builds a tile response whose count items get the titles "tile i" and links ending in i.
     */
    private static KMResTile tiles(int count) {
        KMResTile tile = new KMResTile();
        tile.data = new KMResTile.Data();
        tile.data.tiles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            KMResTile.Tile item = new KMResTile.Tile();
            item.mainTitle = "tile " + i;
            item.activityUrl = "https://example.com/tile/" + i;
            tile.data.tiles.add(item);
        }
        return tile;
    }
}
