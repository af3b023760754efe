/*
 * Places the order list adapter in a RecyclerView inside a real activity and forces measure and
 * layout, so rows are created and bound without a running frame loop. Listeners record row clicks,
 * button panel clicks (the panel's inner tag and the operation code), and next-page requests. The
 * tests check each row's text, which buttons each status shows, and that the last row asks for the
 * next page only once and only while more orders remain.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.widget.view.OrderOperationPanel;
import com.priratia.xgfe.android.kmall.repo.http.KMDetailBase4Order;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The order tab's rows: an order's state, amount, goods and the buttons its status allows. */
@RunWith(RobolectricTestRunner.class)
public class OrderListAdapterTest {

    /**
     * Each entry holds the panel's inner tag and the operation code that was tapped.
     */
    private final List<Object[]> panelClicks = new ArrayList<>();
    private final List<NWOrderItem> rowClicks = new ArrayList<>();
    /**
     * Page numbers requested when a last row is bound.
     */
    private final List<Integer> pagesAsked = new ArrayList<>();
    private RecyclerView list;
    private OrderListAdapter adapter;

    @Before
    public void setUp() {
        BoundClicks.enable();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new OrderListAdapter();
        adapter.setClickListener(rowClicks::add);
        adapter.setPanelClickListener((panel, item, operate) -> panelClicks.add(new Object[]{panel.getInnerTag(), operate}));
        adapter.setMultiAdapter(pagesAsked::add);
        list.setAdapter(adapter);
        // A 4000 px tall list leaves room for every test row to be laid out, so findViewByPosition
        // finds them.
        activity.setContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4000));
    }

    /**
     * Every order costs "12.50" and has its creation time at the epoch; goods is the number of
     * empty goods entries, which gives the count shown on the row.
     */
    private static NWOrderItem order(long id, int status, String statusDesc, boolean buyAgain, int goods) {
        NWOrderItem order = new NWOrderItem();
        order.id = id;
        order.orderNo = "KM" + id;
        order.status = status;
        order.statusDesc = statusDesc;
        order.total = "12.50";
        order.ctime = new Date(0);
        order.showBuyAgain = buyAgain;
        order.goodsList = new ArrayList<>();
        for (int i = 0; i < goods; i++) {
            order.goodsList.add(new KMDetailBase4Order());
        }
        return order;
    }

    /**
     * Measures and lays out the list at exactly 1080 by 4000, which creates and binds the visible
     * rows. The result is null for a position that was not laid out.
     */
    private View row(int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        shadowOf(Looper.getMainLooper()).idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Returns no titles when the panel is hidden, even if it still has child buttons.
     */
    private static List<String> buttons(View row) {
        OrderOperationPanel panel = row.findViewById(R.id.flexLayoutOrderButtons);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < panel.getChildCount(); i++) {
            titles.add(((TextView) panel.getChildAt(i)).getText().toString());
        }
        return panel.getVisibility() == View.VISIBLE ? titles : new ArrayList<>();
    }

    @Test
    public void anUnpaidOrderOffersCancelAndPayAndItsPayButtonHandsOnTheOrder() {
        NWOrderItem unpaid = order(7, 1, "待支付", false, 2);
        NWOrderItem paid = order(8, 3, "待配货", true, 1);
        adapter.setOrders(Arrays.asList(unpaid, paid));

        View first = row(0);
        assertEquals("待支付", ((TextView) first.findViewById(R.id.tvOrderState)).getText().toString());
        assertEquals("¥12.50", ((TextView) first.findViewById(R.id.tvOrderPrice)).getText().toString());
        // Two goods entries give the count "共2件商品".
        assertEquals("共2件商品", ((TextView) first.findViewById(R.id.tvGoodsTypeCount)).getText().toString());
        assertEquals(Arrays.asList("取消订单", "去支付"), buttons(first));
        // a paid order can only be bought again
        assertEquals(Arrays.asList("再来一单"), buttons(row(1)));

        OrderOperationPanel panel = first.findViewById(R.id.flexLayoutOrderButtons);
        // The second button is the pay button. Its click reports the order itself as the panel's
        // tag, together with operation code 2.
        panel.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, panelClicks.size());
        assertSame(unpaid, panelClicks.get(0)[0]);
        assertEquals(2, panelClicks.get(0)[1]);

        first.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(unpaid), rowClicks);
    }

    @Test
    public void theLastRowAsksForTheNextPageOnceAndOnlyWhileMoreOrdersExist() {
        adapter.setPageInfo(1, 2, 3);
        adapter.setOrders(Arrays.asList(order(1, 1, "待支付", false, 0), order(2, 1, "待支付", false, 0)));
        // Lays out the last row, then rebinds it after notifyDataSetChanged. A single request for
        // page 2 shows the adapter does not ask twice for the same page.
        row(1);
        adapter.notifyDataSetChanged();
        row(1);
        assertEquals(Arrays.asList(2), pagesAsked);

        adapter.setPageInfo(2, 2, 3);
        // With the third order appended the list holds all three, so binding its last row asks for
        // no further page.
        adapter.appendOrders(Arrays.asList(order(3, 1, "待支付", false, 0)));
        row(2);
        assertEquals(Arrays.asList(2), pagesAsked);
    }
}
