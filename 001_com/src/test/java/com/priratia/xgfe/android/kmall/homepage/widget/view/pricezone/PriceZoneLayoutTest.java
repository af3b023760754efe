/*
 * Robolectric tests drive PriceZoneLayout with setCutPriceData and check its tabs, the selected
 * tab's goods adapter and its visibility. setCutPriceData also takes a callback that is handed
 * sec-kill activity ids, and setSecKillData then replaces or drops that tab's goods. Other tests
 * bind a PriceZoneHolder.GoodsItem to a PriceZoneGoodsView. They check when the original price
 * shows in place of the tags, and which statistics events an exposure and a click record. The
 * activity and goods helpers build the input.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.homepage.adapter.holder.PriceZoneHolder;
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

/** The home header's price zone: its tabs, the selected tab's goods row, the sec-kill tab's own goods. */
@RunWith(RobolectricTestRunner.class)
public class PriceZoneLayoutTest {

    @Test
    public void aTabAnActivityTheFirstsGoodsShownAndTheSecKillIdAskedFor() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PriceZoneLayout layout = new PriceZoneLayout(activity);
        activity.setContentView(layout);
        // The callback adds every id it is handed; only the sec-kill activity's id 22 is expected,
        // not the cut-price id 11.
        List<Long> asked = new ArrayList<>();
        KMResCutPriceInfo.Data data = new KMResCutPriceInfo.Data();
        CutPriceActivityInfo cut = activity(11L, 2, "天天特价", goods(6));
        // Of six goods one now has no price, so five are shown; the see-more cell makes 6 adapter
        // items.
        cut.getGoodsList().get(2).salesPrice = null;
        CutPriceActivityInfo secKill = activity(22L, KMResCutPriceInfo.ACTIVITY_TYPE_SEC_KILL, "秒杀", goods(2));
        // The null entry between the two activities gets no tab, which is why two tabs are
        // expected from three entries.
        data.activityList = Arrays.asList(cut, null, secKill);

        layout.setCutPriceData(data, asked::add);

        ViewGroup tabs = layout.findViewById(R.id.ll_title_container);
        RecyclerView goods = layout.findViewById(R.id.rv_price_zone_goods_list);
        assertEquals(2, tabs.getChildCount());
        // The first tab starts selected, and the goods list shows its goods.
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals("a goods without a price is left out, a see-more cell ends a row of five",
                6, goods.getAdapter().getItemCount());
        assertEquals(Collections.singletonList(22L), asked);

        // The sec-kill tab holds two goods; its count of 2 shows that no see-more cell is added
        // for fewer than five.
        tabs.getChildAt(1).performClick();
        assertTrue(tabs.getChildAt(1).isSelected());
        assertEquals(2, goods.getAdapter().getItemCount());

        // The sec-kill activity has no goods any more: its tab goes, the other is selected.
        layout.setSecKillData(null);
        assertEquals(1, tabs.getChildCount());
        assertTrue(tabs.getChildAt(0).isSelected());
        assertEquals(6, goods.getAdapter().getItemCount());

        // A Data with no activityList hides the whole zone.
        layout.setCutPriceData(new KMResCutPriceInfo.Data(), asked::add);
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void aZoneOfTheSecKillAloneIsHiddenWhenItsGoodsComeBackEmpty() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PriceZoneLayout layout = new PriceZoneLayout(activity);
        activity.setContentView(layout);
        KMResCutPriceInfo.Data data = new KMResCutPriceInfo.Data();
        data.activityList = Collections.singletonList(
                activity(22L, KMResCutPriceInfo.ACTIVITY_TYPE_SEC_KILL, "秒杀", goods(2)));
        // This callback ignores the ids it gets.
        layout.setCutPriceData(data, id -> { });

        // When the sec-kill tab is the only tab and its goods come back null, no tab remains and
        // the zone hides.
        layout.setSecKillData(null);
        assertEquals(View.GONE, layout.getVisibility());
    }

    @Test
    public void aHigherOriginalPriceShowsInPlaceOfTheTags() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PriceZoneGoodsView view = new PriceZoneGoodsView(activity);
        PriceZoneHolder.GoodsItem item = new PriceZoneHolder.GoodsItem();
        item.goods = goods(1).get(0);
        item.goods.promotionTagList = Arrays.asList("满减", "新品", "热卖");

        // Original price 12.00 is above the sales price 9.90, so the original price shows and the
        // tag row hides.
        item.goods.originalPrice = new BigDecimal("12.00");
        view.bindData(item);
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_original_price).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.ll_tag_container).getVisibility());

        // An original price equal to the sales price, 9.90 against 9.90, is not higher: the tags
        // return, and tv_tag2 shows the second tag.
        item.goods.originalPrice = new BigDecimal("9.90");
        // The same view is bound twice, so bindData has to set both visibilities on every bind,
        // not just once.
        view.bindData(item);
        assertEquals(View.GONE, view.findViewById(R.id.view_original_price).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_tag_container).getVisibility());
        assertEquals("新品", ((TextView) view.findViewById(R.id.tv_tag2)).getText().toString());
    }

    @Test
    public void aShownGoodsIsReportedAsAViewAndATapOnItAsAClick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PriceZoneGoodsView view = new PriceZoneGoodsView(activity);
        PriceZoneHolder.GoodsItem item = new PriceZoneHolder.GoodsItem();
        item.goods = goods(1).get(0);
        view.bindData(item);

        // The statistics channel keeps events from earlier tests, so only the events added after
        // this count are read.
        int before = Statistics.getChannel().getEvents().size();
        view.reportExposure();
        view.performClick();
        List<String> reported = new ArrayList<>();
        List<EventInfo> events = Statistics.getChannel().getEvents();
        for (EventInfo event : events.subList(before, events.size())) {
            reported.add(event.nm + " " + event.val_bid);
        }
        // Exactly two events, in order: the exposure as MODEL_VIEW and the tap as CLICK, each with
        // its own bid.
        assertEquals("[MODEL_VIEW b_kuailv_irwnkw5r_mv, CLICK b_kuailv_caxxp3fj_mc]", reported.toString());
    }

    private static CutPriceActivityInfo activity(long id, int type, String tabName, List<CutPriceGoods> goods) {
        CutPriceActivityInfo info = new CutPriceActivityInfo();
        info.activityId = id;
        info.activityType = type;
        info.tabName = tabName;
        info.goodsList = goods;
        return info;
    }

    /**
     * Each goods gets csuCode 1000 + i (1000 to 1005 for six), the title "goods i" and the price
     * 9.90.
     */
    private static List<CutPriceGoods> goods(int count) {
        List<CutPriceGoods> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            CutPriceGoods goods = new CutPriceGoods();
            goods.csuCode = 1000L + i;
            goods.title = "goods " + i;
            goods.salesPrice = new BigDecimal("9.90");
            list.add(goods);
        }
        return list;
    }
}
