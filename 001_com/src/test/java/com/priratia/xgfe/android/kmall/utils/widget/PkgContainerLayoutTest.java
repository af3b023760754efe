/*
 * Tests the container that turns a goods card's package list into one package card per package.
 * Binding draws each card's title and one goods row per goods, with a plus sign between rows. It
 * shows the new list cart button and hides the old one, and reports one exposure per package with
 * the values started on the parent list. A rebind reuses existing card views, skips null packages,
 * and shows an unsellable package's error text with price and cart button hidden. An empty list
 * hides the container and removes its cards.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.entity.EventInfo;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** A goods card's discount packages: one package card each, with its goods in a row. */
@RunWith(RobolectricTestRunner.class)
public class PkgContainerLayoutTest {

    /**
     * JUnit applies this rule around each test.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    /**
     * Every goods has quantity 2 and unit 箱. The default goods is goodsIds[0], so at least one id
     * is needed.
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
            goods.quantity = 2;
            goods.skuUnit = "箱";
            goods.price = new BigDecimal("29.95");
            pkg.goodsList.add(goods);
        }
        return pkg;
    }

    /**
     * Arrays.asList keeps null entries as given, which lets the rebind test pass a null package.
     */
    private static KMGoodsCard goodsCard(KMResDiscountPackage... packages) {
        KMGoodsCard card = new KMGoodsCard();
        card.pkgList = Arrays.asList(packages);
        return card;
    }

    /**
     * The one-slot array hands the created parent list back to the caller, who needs it to start
     * report values. The method itself returns the container.
     */
    private static PkgContainerLayout inList(FrameLayout[] list) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list[0] = new FrameLayout(activity);
        PkgContainerLayout container = new PkgContainerLayout(activity);
        list[0].addView(container);
        activity.setContentView(list[0]);
        shadowOf(Looper.getMainLooper()).idle();
        return container;
    }

    /**
     * Reads a package card's goods row by index, assuming every child of its scroll layout is a
     * PkgCardGoodsItemView.
     */
    private static PkgCardGoodsItemView row(MainListPkgCard card, int index) {
        return (PkgCardGoodsItemView) card.scrollLinearLayout.getChildAt(index);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachPackageGetsACardWithItsGoodsAndIsReportedUnderTheListsCid() {
        FrameLayout[] list = new FrameLayout[1];
        PkgContainerLayout container = inList(list);
        // the category page binds its goods list's report values
        ReportBuilder.get().with(list[0]).cid("page_category").cat1Id(11L).tabName("饮料").start();
        int before = Statistics.getChannel().getEvents().size();

        // Two packages are bound under page code 0022; the first has two goods and the second one.
        container.bindCards(goodsCard(pkg(501L, "饮料组合", 3001L, 3002L), pkg(502L, "零食组合", 3003L)), "0022");

        assertEquals(View.VISIBLE, container.getVisibility());
        // One child per package, in package order.
        assertEquals(2, container.getChildCount());
        MainListPkgCard first = (MainListPkgCard) container.getChildAt(0);
        assertEquals("饮料组合", first.tvTitle.getText().toString());
        assertEquals(2, first.scrollLinearLayout.getChildCount());
        assertEquals(3001L, row(first, 0).csuCode);
        assertEquals(View.VISIBLE, row(first, 0).tvQuantity.getVisibility());
        // the plus sign stands between goods: the last one has none
        assertEquals(View.VISIBLE, row(first, 0).imgPkgAddView.getVisibility());
        assertEquals(View.GONE, row(first, 1).imgPkgAddView.getVisibility());
        // The list card shows the new cart button and hides the old one.
        assertEquals(View.VISIBLE, first.newListCartBtn.getVisibility());
        assertEquals(View.GONE, first.oldCartButton.getVisibility());

        // Scans this test's events for the package exposure bid. It checks that each carries the
        // list's cid and the cat1Id started on the parent.
        List<EventInfo> events = Statistics.getChannel().getEvents();
        List<Object> reported = new ArrayList<>();
        for (EventInfo event : events.subList(before, events.size())) {
            if ("b_bgh8142q".equals(event.val_bid)) {
                assertEquals("page_category", event.val_cid);
                Map<String, Object> custom = (Map<String, Object>) event.val_lab.get("custom");
                assertEquals(11L, custom.get("cat1_id"));
                reported.add(custom.get("suit_id"));
            }
        }
        // One exposure per package, in binding order: 501 then 502.
        assertEquals(Arrays.asList((Object) 501L, 502L), reported);
    }

    @Test
    public void aRebindReusesTheCardsAndAPackageThatCantBeSoldShowsWhyInsteadOfTheCartButton() {
        FrameLayout[] list = new FrameLayout[1];
        PkgContainerLayout container = inList(list);
        container.bindCards(goodsCard(pkg(501L, "饮料组合", 3001L, 3002L), pkg(502L, "零食组合", 3003L)), "0022");
        MainListPkgCard first = (MainListPkgCard) container.getChildAt(0);

        KMResDiscountPackage soldOut = pkg(503L, "水果组合", 3004L, 3005L, 3006L);
        soldOut.salesTypeErrorInfo = "已售罄";
        // Both an error text and a login notice are set. The assertions expect the error text
        // shown and the price row hidden.
        soldOut.visibleForLogin = "登录后查看价格";
        // The null entry is skipped, so one card remains. It is the same view as the earlier first
        // card, now rebound with package 503.
        container.bindCards(goodsCard(null, soldOut), "0022");

        assertEquals(1, container.getChildCount());
        assertSame(first, container.getChildAt(0));
        assertEquals("水果组合", first.tvTitle.getText().toString());
        assertEquals(3, first.scrollLinearLayout.getChildCount());
        // With three goods the plus sign shows after the first two rows and is hidden on the last.
        assertEquals(View.GONE, row(first, 2).imgPkgAddView.getVisibility());
        assertEquals(View.VISIBLE, row(first, 1).imgPkgAddView.getVisibility());
        assertEquals(View.GONE, first.newListCartBtn.getVisibility());
        assertEquals("已售罄", first.tvErrorInfo.getText().toString());
        assertEquals(View.GONE, first.priceLayout.getVisibility());

        // An empty package list hides the container and leaves no cards in it.
        container.bindCards(goodsCard(), "0022");
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }
}
