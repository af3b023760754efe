/*
 * Tests the detail page's package card, bound with a list of packages and the code of the goods
 * the page shows. Only the first package is drawn, with a count of all packages and one row per
 * goods in that package. An exposure event carries the package id and whether it is out of stock.
 * Tapping the title opens the detail route for the bound goods and reports a click. Statistics
 * events are read from the library's channel, starting from a count taken before binding, so
 * earlier events are left out.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The goods detail page's package card: the first of the goods' packages, and how many there are. */
@RunWith(RobolectricTestRunner.class)
public class DetailPkgGoodsCardViewTest {

    /**
     * Built fresh for each test in setUp and set as the activity's whole content.
     */
    private DetailPkgGoodsCardView card;

    @Before
    public void setUp() {
        BoundClicks.enable();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        card = new DetailPkgGoodsCardView(activity);
        activity.setContentView(card);
        // Idling the main looper runs queued work, so the card is laid out before a test binds it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every goods gets quantity 1 at 29.95, and the default goods is the first id. At least one id
     * is needed, because goodsIds[0] is read.
     */
    private static KMResDiscountPackage pkg(long id, String name, long... goodsIds) {
        KMResDiscountPackage pkg = new KMResDiscountPackage();
        pkg.id = id;
        pkg.name = name;
        pkg.defaultCsuCode = goodsIds[0];
        pkg.salesPrice = new BigDecimal("59.90");
        pkg.originPrice = new BigDecimal("66.00");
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
    private static List<Object> reported(int from, String bid, String key) {
        List<EventInfo> events = Statistics.getChannel().getEvents();
        List<Object> values = new ArrayList<>();
        for (EventInfo event : events.subList(from, events.size())) {
            if (bid.equals(event.val_bid)) {
                assertEquals("page_csu_detail", event.val_cid);
                values.add(((Map<String, Object>) event.val_lab.get("custom")).get(key));
            }
        }
        return values;
    }

    @Test
    public void theFirstPackageShowsWithTheCountAndItsTitleOpensTheGoodsPage() {
        // The event count before binding marks where this test's events begin.
        int before = Statistics.getChannel().getEvents().size();
        card.bindPackages(Arrays.asList(pkg(501L, "饮料组合", 3001L, 3002L), pkg(502L, "零食组合", 3003L),
                pkg(503L, "水果组合", 3004L)), 3001L);

        assertEquals("饮料组合", card.tvTitle.getText().toString());
        // The title is expected at 16sp converted to pixels with the display's metrics. The 0.01
        // tolerance absorbs float rounding.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                card.getResources().getDisplayMetrics()), card.tvTitle.getTextSize(), 0.01f);
        // Three packages were passed, so the count reads 共3款. Only the first package is drawn, and
        // its two goods give two rows.
        assertEquals("共3款", card.tvPkgTotalNumber.getText().toString());
        assertEquals(2, card.scrollLinearLayout.getChildCount());
        assertEquals(View.VISIBLE, card.activeCartButton.getVisibility());
        // A single exposure, for package 501 only, with is_outofstock 0 because no sales error is
        // set.
        assertEquals(Arrays.asList((Object) 501L), reported(before, "b_bgh8142q", "suit_id"));
        assertEquals(Arrays.asList((Object) 0), reported(before, "b_bgh8142q", "is_outofstock"));

        card.titleClickArea.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the package page is the detail page of the goods the card was bound for
        assertEquals(3001L, OpenedRoutes.opened("/mall/page/csuDetail").getExtras().getLong("csuCode"));
        // The title click is reported with the bound goods' code as csu_id.
        assertEquals(Arrays.asList((Object) 3001L), reported(before, "b_64twoy2u", "csu_id"));
    }

    @Test
    public void aPackageThatCantBeSoldShowsWhyAndNoPackagesLeaveTheCardAsItWas() {
        KMResDiscountPackage soldOut = pkg(504L, "粮油组合", 3005L);
        // Setting salesTypeErrorInfo makes the card hide the cart button, show the text, and
        // report is_outofstock as 1.
        soldOut.salesTypeErrorInfo = "已售罄";
        int before = Statistics.getChannel().getEvents().size();
        card.bindPackages(Collections.singletonList(soldOut), 3005L);

        assertEquals(View.GONE, card.activeCartButton.getVisibility());
        assertEquals("已售罄", card.tvErrorInfo.getText().toString());
        assertEquals(Arrays.asList((Object) 1), reported(before, "b_bgh8142q", "is_outofstock"));

        // An empty list leaves the previous title and count in place instead of clearing them.
        card.bindPackages(new ArrayList<>(), 3006L);
        assertEquals("粮油组合", card.tvTitle.getText().toString());
        assertEquals("共1款", card.tvPkgTotalNumber.getText().toString());
    }
}
