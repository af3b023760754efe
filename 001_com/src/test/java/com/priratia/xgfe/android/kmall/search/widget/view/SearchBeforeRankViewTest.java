/*
 * Checks two search-page widgets under Robolectric. SearchBeforeRankView binds a RankData module
 * into a title, a goods adapter and a countdown, and SearchOftenBuyGoodsCard shows one
 * often-bought goods item. Both tests read the shared Statistics channel by noting its size first
 * and looking only at events added after that mark, since earlier work leaves its events in it.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchOftenBuyGoods;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchBeforeRecommend;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** The search page's rank and often-bought modules and its often-bought goods card. */
@RunWith(RobolectricTestRunner.class)
public class SearchBeforeRankViewTest {

    private Activity activity;

    @Before
    public void setUp() {
        // Each test starts with no logged-in user, whatever an earlier test left in the
        // UserManager singleton.
        UserManager.getInstance().clearLogin();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * The title carries the goods code, and price "12.5" with unit "kg" is what the card test
     * expects to see joined as "￥12.5/kg".
     */
    private static SearchOftenBuyGoods goods(long csuCode, int moduleType) {
        SearchOftenBuyGoods goods = new SearchOftenBuyGoods();
        goods.csuCode = csuCode;
        goods.moduleType = moduleType;
        goods.spuTitle = "Green tea " + csuCode;
        goods.price = "12.5";
        goods.unit = "kg";
        return goods;
    }

    /**
     * The goods list holds a null between two items, and the rank test expects the adapter to drop
     * it and count 2. localStartTime is set to now, so the countdown runs from the moment the
     * module is built.
     */
    private static KMResSearchBeforeRecommend.RankData module(int type, long countDown) {
        KMResSearchBeforeRecommend.RankData rank = new KMResSearchBeforeRecommend.RankData();
        rank.moduleType = type;
        rank.mainTitle = "Hot this week";
        rank.countDown = countDown;
        rank.localStartTime = System.currentTimeMillis();
        rank.goodsList = new ArrayList<>(Arrays.asList(goods(1L, type), null, goods(2L, type)));
        return rank;
    }

    @Test
    public void aRankModuleShowsItsGoodsCountsDownAndReportsOnce() {
        SearchBeforeRankView view = new SearchBeforeRankView(activity);
        activity.setContentView(view);
        KMResSearchBeforeRecommend.RankData rank = module(KMResSearchBeforeRecommend.RankData.MODULE_TYPE_RANK, 90);
        int mark = Statistics.getChannel().getEvents().size();
        view.bindRankData(rank);
        // Advances the main looper by 300 ms so posted countdown work runs. Read as seconds,
        // countDown 90 leaves one minute and about thirty seconds, so only the "00:01:" prefix is
        // asserted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        assertEquals("Hot this week", view.mainTitleTV.getText().toString());
        assertEquals(2, view.rankAdapter.getItemCount());
        assertEquals(View.VISIBLE, view.countDownTV.getVisibility());
        assertTrue(view.countDownTV.getText().toString(), view.countDownTV.getText().toString().startsWith("距结束 00:01:"));
        // Binding the same module a second time must not add a second exposure event.
        view.bindRankData(rank);
        int shown = 0;
        // Counts the events since mark whose custom map has module_type 3; the two binds together
        // must give exactly one.
        for (EventInfo event : Statistics.getChannel().getEvents().subList(mark, Statistics.getChannel().getEvents().size())) {
            shown += Integer.valueOf(3).equals(((Map<?, ?>) event.val_lab.get("custom")).get("module_type")) ? 1 : 0;
        }
        assertEquals("the module reports once", 1, shown);

        // an often-bought module has no countdown
        view.bindRankData(module(KMResSearchBeforeRecommend.RankData.MODULE_TYPE_OFTEN_BUY, 90));
        assertEquals(View.GONE, view.countDownTV.getVisibility());
    }

    @Test
    public void theOftenBoughtCardShowsItsPricePerUnitAndReportsItsExposureOnce() {
        SearchOftenBuyGoodsCard card = new SearchOftenBuyGoodsCard(activity);
        SearchOftenBuyGoods goods = goods(5L, 1);
        goods.skuSpec = "500g";
        // The second argument, 4, is the position that must come back as csu_index in the exposure
        // event.
        card.bind(goods, 4);

        // The spec "500g" set above is not part of the text; only price and unit are joined.
        assertEquals("￥12.5/kg", ((TextView) card.findViewById(R.id.tvPrice)).getText().toString());
        int mark = Statistics.getChannel().getEvents().size();
        // as the lists' exposure watcher reports it: once, then the card counts as reported
        ExposeReporter.report(card, "search");
        // A second report of the same card adds no event, so the count since mark stays 1.
        ExposeReporter.report(card, "search");
        List<EventInfo> events = Statistics.getChannel().getEvents();
        assertEquals(1, events.size() - mark);
        assertEquals("b_vvb9hf1o", events.get(mark).val_bid);
        assertEquals(4, ((Map<?, ?>) events.get(mark).val_lab.get("custom")).get("csu_index"));
    }
}
