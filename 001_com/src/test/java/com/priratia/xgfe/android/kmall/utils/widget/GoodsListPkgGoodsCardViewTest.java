/*
 * Tests the goods list's package card, placed inside a FrameLayout that is its parent list view.
 * Binding a package with a page code draws its title and goods rows and hides the package count.
 * The exposure is sent when report values with a cid have been started on the parent through
 * ReportBuilder. If those values arrive only after binding, a later reportExposure call sends it.
 * isReported tells whether it has been sent, and a repeated bind or reportExposure adds no second
 * event.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** A goods list's package card: its package, and its exposure sent once under the list's cid. */
@RunWith(RobolectricTestRunner.class)
public class GoodsListPkgGoodsCardViewTest {

    /**
     * The card's events carry the report values started on this view, so the card must sit inside
     * it.
     */
    private FrameLayout list;
    private GoodsListPkgGoodsCardView card;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new FrameLayout(activity);
        card = new GoodsListPkgGoodsCardView(activity);
        list.addView(card);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every goods has quantity 1 at 29.95, and the default goods is goodsIds[0], so at least one
     * id is needed.
     */
    private static KMResDiscountPackage pkg(long id, String name, long... goodsIds) {
        KMResDiscountPackage pkg = new KMResDiscountPackage();
        pkg.id = id;
        pkg.name = name;
        pkg.defaultCsuCode = goodsIds[0];
        pkg.salesPrice = new BigDecimal("59.90");
        pkg.goodsList = new ArrayList<>();
        for (long goodsId : goodsIds) {
            KMResDiscountPackage.KMResDiscountPkgGoods goods = new KMResDiscountPackage.KMResDiscountPkgGoods();
            goods.csuCode = goodsId;
            goods.quantity = 1;
            goods.price = new BigDecimal("29.95");
            pkg.goodsList.add(goods);
        }
        return pkg;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> suitIdsSeen(int from) {
        List<EventInfo> events = Statistics.getChannel().getEvents();
        List<Object> ids = new ArrayList<>();
        for (EventInfo event : events.subList(from, events.size())) {
            Map<String, Object> custom = (Map<String, Object>) event.val_lab.get("custom");
            if (custom != null && custom.containsKey("suit_id")) {
                assertEquals("page_category", event.val_cid);
                assertEquals(0, custom.get("is_outofstock"));
                ids.add(custom.get("suit_id"));
            }
        }
        return ids;
    }

    @Test
    public void theCardShowsItsPackageAndReportsItOnceUnderTheListsCid() {
        // Values are started on the list before binding, so the bind itself can send the exposure.
        ReportBuilder.get().with(list).cid("page_category").cat1Id(11L).start();
        int before = Statistics.getChannel().getEvents().size();
        KMResDiscountPackage pkg = pkg(601L, "早餐组合", 4001L, 4002L);

        card.bindPackage(pkg, "0022");

        assertEquals("早餐组合", card.tvTitle.getText().toString());
        // Unlike the detail page's card, this one hides the package count.
        assertEquals(View.GONE, card.tvPkgTotalNumber.getVisibility());
        assertEquals(2, card.scrollLinearLayout.getChildCount());
        assertEquals("0022", card.getPageCode());
        assertTrue(card.isReported());
        // A second bind of the same package and an explicit reportExposure both follow the first
        // send. Neither adds an event: exactly one suit_id, 601, is seen.
        card.bindPackage(pkg, "0022");
        card.reportExposure();
        assertEquals(1, suitIdsSeen(before).size());
        assertEquals(601L, suitIdsSeen(before).get(0));
    }

    @Test
    public void withoutTheListsCidNothingIsReportedUntilTheListIsBound() {
        int before = Statistics.getChannel().getEvents().size();
        // With no values started on the list, the bind sends nothing and the card stays
        // unreported.
        card.bindPackage(pkg(602L, "午餐组合", 4003L), "0022");
        assertFalse(card.isReported());
        assertEquals(0, suitIdsSeen(before).size());

        // Once values with a cid are on the list, reportExposure sends the exposure the bind did
        // not.
        ReportBuilder.get().with(list).cid("page_category").start();
        card.reportExposure();
        assertTrue(card.isReported());
        assertEquals(1, suitIdsSeen(before).size());
    }
}
