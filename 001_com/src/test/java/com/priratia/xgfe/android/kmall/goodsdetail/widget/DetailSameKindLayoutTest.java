/*
 * Binds same-kind data to DetailSameKindLayout inside an activity, lays it out at a fixed size,
 * and checks its title, its goods cards, a card's click route and the reported flags. setUp calls
 * BoundClicks.enable and clears the login before building the layout, then keeps the rv_goods_list
 * reference that both tests read. The layout helper idles the looper and then measures and lays
 * the block out at 1080 by 4000 pixels. That gives the list bounds to place its cards on screen,
 * which the reported flags depend on.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.BoundClicks;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSameKind;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;

/** The detail's same-kind block: its goods cards, their taps and the exposure reported once a goods. */
@RunWith(RobolectricTestRunner.class)
public class DetailSameKindLayoutTest {

    private DetailSameKindLayout layout;
    private RecyclerView list;

    @Before
    public void setUp() {
        BoundClicks.enable();
        // Clearing the login fixes the signed-out state in which the cards' price text is checked.
        UserManager.getInstance().clearLogin();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new DetailSameKindLayout(activity);
        activity.setContentView(layout);
        list = (RecyclerView) layout.findViewById(R.id.rv_goods_list);
    }

    @Test
    public void theBlockListsItsGoodsATapOpensOneAndItsListReportsThoseShown() {
        KMGoodsDetailSameKind sameKind = sameKind(goods(1003L, "500g"), goods(1004L, null));
        layout.bindData(sameKind);
        layout();

        assertEquals("同款比价", ((TextView) layout.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("500g", ((TextView) first.findViewById(R.id.tv_spec_info)).getText().toString());
        // Built from the helper's salesPrice 5.50 and skuUnit, after a currency sign; trim drops
        // any whitespace around the text.
        assertEquals("￥5.50/斤", ((TextView) first.findViewById(R.id.tv_price_info)).getText().toString().trim());
        // The second goods has a null spec, so its spec line is GONE.
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_spec_info).getVisibility());

        first.findViewById(R.id.rl_root).performClick();
        idle();
        assertEquals(1003L, OpenedRoutes.opened("/mall/page/csuDetail").getLongExtra("csuCode", 0));

        // the list's scroll listener reported the cards laid out on screen, once each
        assertTrue(sameKind.getGoodsList().get(0).reported);
        assertTrue(sameKind.getGoodsList().get(1).reported);
        assertTrue(((DetailSameKindItemView) first).isReported());
        // The block's own flag is read only after reportExposure is called explicitly.
        layout.reportExposure();
        assertTrue(layout.isReported());
    }

    @Test
    public void aBlockWithoutGoodsHidesItsList() {
        KMGoodsDetailSameKind sameKind = sameKind();
        // The list is replaced with Collections.emptyList. With no goods the recycler is GONE and
        // the block stays unreported.
        sameKind.setGoodsList(Collections.emptyList());
        layout.bindData(sameKind);
        assertEquals(View.GONE, list.getVisibility());
        assertFalse(layout.isReported());
    }

    private void layout() {
        idle();
        // EXACTLY specs fix the size, so the result does not depend on the test device's screen
        // size.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 4000);
    }

    /**
     * The title set here is the text expected in tv_title. The group id is fixed to "g1".
     */
    private static KMGoodsDetailSameKind sameKind(KMGoodsDetailSameKind.SameKindGoodsItem... goods) {
        KMGoodsDetailSameKind sameKind = new KMGoodsDetailSameKind();
        sameKind.setTitle("同款比价");
        sameKind.setGroupId("g1");
        sameKind.setGoodsList(Arrays.asList(goods));
        return sameKind;
    }

    private static KMGoodsDetailSameKind.SameKindGoodsItem goods(long csuCode, String spec) {
        KMGoodsDetailSameKind.SameKindGoodsItem item = new KMGoodsDetailSameKind.SameKindGoodsItem();
        item.csuCode = csuCode;
        item.skuUnitSpec = spec;
        // Every card is priced 5.50 per skuUnit, so the price text check is the same for each
        // card.
        item.salesPrice = new BigDecimal("5.50");
        item.skuUnit = "斤";
        return item;
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
