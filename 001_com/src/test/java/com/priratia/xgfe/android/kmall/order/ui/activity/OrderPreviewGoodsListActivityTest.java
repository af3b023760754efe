/*
 * Builds the goods-list activity from JSON extras and checks the order of its rows. Goods and
 * sellers are serialized with Gson, while the gift list is written as literal JSON, and the
 * sellers are listed in reverse order of the goods. The expected list starts with a count row.
 * Next comes each seller's name followed by that seller's goods, in the seller list's order, and
 * the gifts come last. The title is the group title plus a fixed suffix.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.ConfirmOrderItemView;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.SellerInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.Arrays;

/** The order preview's goods list, opened with its route's extras as serialized lists. */
@RunWith(RobolectricTestRunner.class)
public class OrderPreviewGoodsListActivityTest {

    /**
     * Every item shares quantity 2 and price 89.90, so only the seller and title tell the rows
     * apart.
     */
    private static KMConfirmOrder goods(long sellerId, String title) {
        KMConfirmOrder goods = new KMConfirmOrder();
        goods.sellerId = sellerId;
        goods.spuTitle = title;
        goods.quantity = 2;
        goods.price = new BigDecimal("89.90");
        return goods;
    }

    private static SellerInfo seller(long id, String name) {
        SellerInfo seller = new SellerInfo();
        seller.sellerId = id;
        seller.sellerName = name;
        return seller;
    }

    @Test
    public void goodsShowUnderTheirSellersAfterTheCountWithTheGiftsLast() {
        Gson gson = new Gson();
        Intent intent = new Intent()
                .putExtra("goods_list", gson.toJson(Arrays.asList(goods(7, "花生油 5L"), goods(8, "饮用纯净水"))))
                .putExtra("gift_list", "[{\"spuTitle\":\"赠品纸巾\",\"quantity\":1}]")
                .putExtra("seller_info_list", gson.toJson(Arrays.asList(seller(8, "东区饮品仓"), seller(7, "城北粮油"))))
                .putExtra("total_num", 4)
                .putExtra("group_title", "次日达");
        OrderPreviewGoodsListActivity page = Robolectric.buildActivity(OrderPreviewGoodsListActivity.class, intent)
                .setup().get();

        assertEquals("次日达全部商品", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = page.findViewById(R.id.rv_goods_list);
        // The list is measured and laid out by hand with a 10000-pixel height so that all six rows
        // are bound as children and can be read with getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 10000);
        // Six rows: one count row, two seller headers, two goods and one gift; seller 8 comes
        // first in the seller list, so its goods come before seller 7's.
        assertEquals(6, list.getAdapter().getItemCount());
        assertEquals("共4件", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("东区饮品仓", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("饮用纯净水", ((ConfirmOrderItemView) list.getChildAt(2)).title.getText().toString());
        assertEquals("城北粮油", ((TextView) list.getChildAt(3)).getText().toString());
        assertEquals("花生油 5L", ((ConfirmOrderItemView) list.getChildAt(4)).title.getText().toString());
        assertEquals("赠品纸巾", ((ConfirmOrderItemView) list.getChildAt(5)).title.getText().toString());
    }
}
