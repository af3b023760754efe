/*
 * Checks OrderMergeInfoDialog's merged-order notice on a BaseActivity under Robolectric. The show
 * helper builds a notice of two date groups, sets it on a new dialog, lays out the dialog's
 * RecyclerView at 720 by 2000 px and idles the main looper. setMergeInfo is expected to show the
 * dialog, since the helper never calls show. One test reads the title, the rows and their
 * contents; the other checks that continuing only closes the dialog, while ordering again also
 * finishes the page.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.repo.http.order.KMOrderMergeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** The merged-order notice: its goods by delivery date, and its two answers. */
@RunWith(RobolectricTestRunner.class)
public class OrderMergeInfoDialogTest {

    /**
     * Builds one delivery-date group in which each title becomes one GoodsInfo, in the order
     * given.
     */
    private static KMOrderMergeInfo.GoodsGroupInfo group(String date, String tag, String... titles) {
        KMOrderMergeInfo.GoodsGroupInfo group = new KMOrderMergeInfo.GoodsGroupInfo();
        group.appointmentDate = date;
        group.appointmentDateTag = tag;
        group.goodsList = new ArrayList<>();
        for (String title : titles) {
            KMOrderMergeInfo.GoodsInfo goods = new KMOrderMergeInfo.GoodsInfo();
            goods.title = title;
            group.goodsList.add(goods);
        }
        return group;
    }

    /**
     * A field, so each test method gets its own activity and a page finished in one test cannot
     * affect the other.
     */
    private final BaseActivity page = Robolectric.buildActivity(BaseActivity.class).setup().get();

    private OrderMergeInfoDialog show() {
        KMOrderMergeInfo info = new KMOrderMergeInfo();
        info.title = "以下商品将合并配送";
        // The first group has a tag and two goods; the second has no tag and one goods.
        info.goodsGroupList = new ArrayList<>(Arrays.asList(group("12月16日", "明天", "花生油", "生抽"), group("12月18日", null, "食盐")));
        OrderMergeInfoDialog dialog = new OrderMergeInfoDialog(page);
        dialog.setMergeInfo(info);
        // Both dimensions are exact so the list has room to bind both rows before they are looked
        // up.
        dialog.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        dialog.recyclerView.layout(0, 0, 720, 2000);
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void showsTheGoodsByDeliveryDate() {
        OrderMergeInfoDialog dialog = show();

        assertTrue(dialog.isShowing());
        // the notice is narrower than the screen
        int screenWidth = page.getResources().getDisplayMetrics().widthPixels;
        assertTrue(dialog.getWindow().getAttributes().width < screenWidth);
        assertEquals("以下商品将合并配送", dialog.tvTitle.getText().toString());
        assertEquals(2, dialog.recyclerView.getAdapter().getItemCount());
        View first = dialog.recyclerView.findViewHolderForAdapterPosition(0).itemView;
        // The date and its tag are joined by a single space.
        assertEquals("12月16日 明天", ((TextView) first.findViewById(R.id.tv_date)).getText().toString());
        // Each goods in the group adds one child view to the row's container, so two goods give
        // two.
        assertEquals(2, ((LinearLayout) first.findViewById(R.id.ll_goods_container)).getChildCount());
        // a date without a tag shows the date alone
        RecyclerView.Adapter adapter = dialog.recyclerView.getAdapter();
        // The untagged row is bound through the adapter directly, with view type 0, rather than
        // looked up in the laid-out list.
        RecyclerView.ViewHolder second = adapter.createViewHolder(dialog.recyclerView, 0);
        adapter.bindViewHolder(second, 1);
        assertEquals("12月18日", ((TextView) second.itemView.findViewById(R.id.tv_date)).getText().toString());
    }

    @Test
    public void orderAgainClosesThePageAndContinueKeepsIt() {
        OrderMergeInfoDialog dialog = show();
        // null is passed as the clicked view; the handlers must not depend on it.
        dialog.onOrderContinueClicked(null);
        assertFalse(dialog.isShowing());
        assertFalse(page.isFinishing());

        // A fresh dialog, since the first one was dismissed.
        dialog = show();
        dialog.onOrderAgainClicked(null);
        assertFalse(dialog.isShowing());
        assertTrue(page.isFinishing());
    }
}
