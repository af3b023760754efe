/*
 * Fills the compare dialog with a goods built in memory, in which each spec tab holds its sellers'
 * goods cards. The checks go through the dialog's fields: one tab per spec, the first tab's group
 * note and goods count, and on another tab the note hidden and that tab's goods in the adapter. A
 * laid-out row shows its seller, and a tap opens the goods detail route with that card's code.
 * Showing a second goods replaces the first one's tabs.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMCompareGoods;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;

/** The compare dialog of a goods: its spec tabs, each tab's sellers' goods and a goods tap. */
@RunWith(RobolectricTestRunner.class)
public class CompareGoodsDialogTest {

    /**
     * Builds a goods card with a code and a seller name; price and spec are the same for every
     * card built here, so rows differ only by seller and code.
     */
    private static KMGoodsCard.CsuGoodsCard csu(long code, String seller) {
        KMGoodsCard.CsuGoodsCard csu = new KMGoodsCard.CsuGoodsCard();
        csu.csuCode = code;
        csu.sellerInfo = new KMSellerInfo();
        csu.sellerInfo.sellerName = seller;
        csu.salesPrice = new BigDecimal("9.90");
        csu.skuSpec = "500g";
        return csu;
    }

    private static KMCompareGoods.GoodsTab tab(String name, String info, KMGoodsCard.CsuGoodsCard... csus) {
        KMCompareGoods.GoodsTab tab = new KMCompareGoods.GoodsTab();
        tab.tabName = name;
        tab.tabGroupInfo = info;
        // The cards are copied into an ArrayList, so the tab's list can change size, which the
        // fixed-size list from Arrays.asList would not allow.
        tab.csuList = new ArrayList<>(Arrays.asList(csus));
        return tab;
    }

    @Test
    public void eachSpecTabListsItsSellersGoodsAndAGoodsTapOpensItsDetail() {
        // Clears any logged-in user, so each run starts from the same login state.
        UserManager.getInstance().clearLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompareGoodsDialog dialog = new CompareGoodsDialog(activity);
        KMCompareGoods goods = new KMCompareGoods();
        goods.cid = "c_search";
        goods.csuCode = 1L;
        goods.goodsSpu = new KMGoodsCard.SpuGoodsCard();
        goods.goodsSpu.spuTitle = "Green tea";
        goods.goodsSpu.groupId = 9L;
        goods.goodsTabList = Arrays.asList(tab("500g", "3 sellers", csu(11L, "Shop A"), csu(12L, "Shop B")),
                tab("1kg", null, csu(21L, "Shop C")));
        dialog.showGoods(goods);
        // Drains the main looper so that work the dialog posted while showing has run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(dialog.isShowing());
        assertEquals(2, dialog.specTabLayout.getTabCount());
        // The first tab's group note is shown, and its two sellers give two listed goods.
        assertEquals("3 sellers", dialog.sellerTipsTV.getText().toString());
        assertEquals(2, dialog.goodsAdapter.getItemCount());

        dialog.specTabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The 1kg tab has no group note, so the tips view is gone, and its one seller fills the
        // list.
        assertEquals(View.GONE, dialog.sellerTipsTV.getVisibility());
        assertEquals(1, dialog.goodsAdapter.getItemCount());
        // Lays out the goods list so its row exists as a child that can be read and clicked.
        dialog.goodsListRV.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        dialog.goodsListRV.layout(0, 0, 1000, 1600);
        CompareGoodsItemView row = (CompareGoodsItemView) dialog.goodsListRV.getChildAt(0);
        assertEquals("Shop C", ((TextView) row.findViewById(R.id.tv_seller_name)).getText().toString());
        row.performClick();
        // The detail route's extras carry the tapped card's code, 21, as a long.
        assertEquals(21L, OpenedRoutes.opened("/mall/page/csuDetail").getExtras().get("csuCode"));

        dialog.closeIV.performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Two goods are shown back to back; only the rice has a 10kg tab with two sellers, so a count
     * of two proves its lists are the ones in use.
     */
    @Test
    public void showingAnotherGoodsReplacesTheSpecTabsAndTheirLists() {
        UserManager.getInstance().clearLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CompareGoodsDialog dialog = new CompareGoodsDialog(activity);
        KMCompareGoods tea = new KMCompareGoods();
        tea.goodsSpu = new KMGoodsCard.SpuGoodsCard();
        tea.goodsTabList = Arrays.asList(tab("500g", null, csu(11L, "Shop A")), tab("1kg", null, csu(21L, "Shop C")));
        KMCompareGoods rice = new KMCompareGoods();
        rice.goodsSpu = new KMGoodsCard.SpuGoodsCard();
        rice.goodsTabList = Arrays.asList(tab("5kg", null, csu(31L, "Shop D")),
                tab("10kg", null, csu(41L, "Shop E"), csu(42L, "Shop F")));
        dialog.showGoods(tea);
        dialog.showGoods(rice);
        shadowOf(Looper.getMainLooper()).idle();

        // Two tabs, not four: the tea's tabs were removed when the rice was shown.
        assertEquals(2, dialog.specTabLayout.getTabCount());
        dialog.specTabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, dialog.goodsAdapter.getItemCount());
    }
}
