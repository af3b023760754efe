/*
 * Feeds OrderOftenBuyLayout's setData three times on one layout (two goods, then one, then two
 * again) and checks the layout's second goods slot in ll_goods_container. The slot must turn
 * INVISIBLE when its goods is missing and VISIBLE again once the goods returns, so a refresh has
 * to reset slots and not only hide them.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.order.data.resp.KMResOftenBuyData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The often-bought goods on the order list: one slot a goods, the rest hidden. */
@RunWith(RobolectricTestRunner.class)
public class OrderOftenBuyLayoutTest {

    /**
     * Wraps the goods, in order, into a response under a fixed main title, with a new list on each
     * call.
     */
    private static KMResOftenBuyData data(KMResOftenBuyData.GoodsCsu... goods) {
        KMResOftenBuyData data = new KMResOftenBuyData();
        data.data = new KMResOftenBuyData.Data();
        data.data.mainTitle = "常购清单";
        data.data.goodsList = new ArrayList<>(Arrays.asList(goods));
        return data;
    }

    /**
     * A goods with only its code and a title made from it; 1001 gives "goods 1001".
     */
    private static KMResOftenBuyData.GoodsCsu goods(long csuCode) {
        KMResOftenBuyData.GoodsCsu goods = new KMResOftenBuyData.GoodsCsu();
        goods.csuCode = csuCode;
        goods.spuTitle = "goods " + csuCode;
        return goods;
    }

    @Test
    public void aSlotHiddenByOneRefreshShowsItsGoodsAgainOnTheNext() {
        OrderOftenBuyLayout layout = new OrderOftenBuyLayout(Robolectric.buildActivity(BaseActivity.class).setup().get());
        ViewGroup slots = layout.findViewById(R.id.ll_goods_container);
        KMResOftenBuyData.GoodsCsu first = goods(1001);
        KMResOftenBuyData.GoodsCsu second = goods(1002);

        layout.setData(data(first, second));
        layout.setData(data(first));
        // INVISIBLE rather than GONE, so the hidden slot still takes its space in the row.
        assertEquals(View.INVISIBLE, slots.getChildAt(1).getVisibility());
        layout.setData(data(first, second));

        assertEquals(View.VISIBLE, slots.getChildAt(1).getVisibility());
    }
}
