/*
 * Checks that binding an OrderItem model to a holder rewrites each view of its row from the order
 * it carries, so a holder reused for a second order keeps nothing from the first. holder() builds
 * the row by hand: a LinearLayout with one child for each view id the holder's fields are bound
 * to, then ButterKnife binds the holder to it. model() wraps an order in an anonymous OrderItem
 * that supplies a layout id and a holder factory. The single test binds an unpaid order with two
 * goods, checks each view, then binds a finished order with no goods to the same holder and checks
 * that every view was reset.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.OrderStatusProfile;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;

import butterknife.ButterKnife;

/** The order list's row model: it writes every view of its row from the order on each bind. */
@RunWith(RobolectricTestRunner.class)
public class OrderItemTest {

    /**
     * No layout is inflated: each child only needs the id that ButterKnife.bind looks up for one
     * of the holder's fields, so the holder finds its views by id, not by position.
     */
    private static OrderItem.Holder holder(Activity activity) {
        LinearLayout row = new LinearLayout(activity);
        for (int id : new int[]{R.id.ivOrder1, R.id.ivOrder2, R.id.ivOrder3}) {
            add(row, new ImageView(activity), id);
        }
        add(row, new OrderOperationPanel(activity), R.id.flexLayoutOrderButtons);
        add(row, new RmbView(activity), R.id.tvOrderPrice);
        for (int id : new int[]{R.id.order_shortage, R.id.tvGoodsTypeCount, R.id.tvOrderState, R.id.tvOrderTime}) {
            add(row, new TextView(activity), id);
        }
        OrderItem.Holder holder = new OrderItem.Holder();
        // The holder is made with its no-argument constructor, so itemView is set by hand before
        // the fields are bound inside that row.
        holder.itemView = row;
        ButterKnife.bind(holder, row);
        return holder;
    }

    /**
     * The id is set before the view is added, so the later lookup by id inside the row finds it.
     */
    private static void add(LinearLayout row, View view, int id) {
        view.setId(id);
        row.addView(view);
    }

    /**
     * One goods entry with a single picture URL, held in an ArrayList rather than the fixed-size
     * singleton list.
     */
    private static KMDetailBase4Order goods(String picture) {
        KMDetailBase4Order goods = new KMDetailBase4Order();
        goods.setPicUrls(new ArrayList<>(Collections.singletonList(picture)));
        return goods;
    }

    /**
     * The anonymous subclass only fills in the layout id and the holder factory; the test never
     * inflates that layout, it sets orderItem directly and passes its own holder to bind.
     */
    private static OrderItem model(NWOrderItem order) {
        OrderItem model = new OrderItem() {
            @Override
            protected int getDefaultLayout() {
                return R.layout.adapter_my_orders;
            }

            @Override
            protected OrderItem.Holder createNewHolder() {
                return new OrderItem.Holder();
            }
        };
        model.orderItem = order;
        return model;
    }

    @Test
    public void anUnpaidOrderShowsItsTimeGoodsTotalAndButtonsAndARecycledRowKeepsNothing() {
        // A set-up activity supplies the context the views are built in and the resources the
        // colour checks read.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        OrderItem.Holder holder = holder(activity);
        NWOrderItem order = new NWOrderItem();
        order.id = 88L;
        order.status = OrderStatusProfile.UNPAID.getCode();
        order.statusDesc = "待支付";
        order.total = "128.50";
        order.ctime = new Date();
        order.stockoutInfo = "缺货1件";
        order.showBuyAgain = true;
        // Two goods against three image slots: slots 0 and 1 get pictures and slot 2 is set
        // INVISIBLE, which keeps its space in the row.
        order.goodsList = Arrays.asList(goods("https://img.example/1.png"), goods("https://img.example/2.png"));

        model(order).bind(holder);
        assertTrue(holder.tvOrderTime.getText().toString().startsWith("下单时间："));
        // An unpaid order draws its state text in the primary colour.
        assertEquals(activity.getResources().getColor(R.color.primary), holder.tvOrderState.getCurrentTextColor());
        assertEquals(View.VISIBLE, holder.ivOrders[1].getVisibility());
        assertEquals(View.INVISIBLE, holder.ivOrders[2].getVisibility());
        // The count is the number of entries in goodsList, so two entries give 共2件商品.
        assertEquals("共2件商品", holder.tvGoodsTypeCount.getText().toString());
        // compareTo is used because BigDecimal.equals would also compare scale.
        assertEquals(0, new BigDecimal("128.50").compareTo(holder.tvOrderPrice.getPrice()));
        assertEquals("缺货1件", holder.orderShortage.getText().toString());
        assertEquals(1, holder.operationPanel.getChildCount());

        // the same row for a finished order with no goods and a total that is no number
        NWOrderItem done = new NWOrderItem();
        // The second order sets only a status code and a non-numeric total, and goodsList is left
        // unset, yet the count still reads 0, the price stays null rather than being parsed, and
        // the colour switches to textGray.
        done.status = 40;
        done.total = "--";
        model(done).bind(holder);
        assertEquals(activity.getResources().getColor(R.color.textGray), holder.tvOrderState.getCurrentTextColor());
        // Slot 0 is hidden as well, so no picture from the first bind stays visible.
        assertEquals(View.INVISIBLE, holder.ivOrders[0].getVisibility());
        assertEquals("共0件商品", holder.tvGoodsTypeCount.getText().toString());
        assertNull(holder.tvOrderPrice.getPrice());
        assertEquals(0, holder.operationPanel.getChildCount());
        // With stockoutInfo unset, the shortage text is cleared to an empty string rather than
        // keeping 缺货1件.
        assertEquals("", holder.orderShortage.getText().toString());
    }
}
