/*
 * Binds a goods detail carrying promotion info into DetailPromotionView, taps the row to open its
 * promotion dialog, and inspects that dialog's list and the route a list item opens. setUp calls
 * BoundClicks.enable before the view is built and puts the view in an activity. The helpers build
 * promotion info from a tip and varargs promotions. Each promotion's desc is its tag plus a fixed
 * suffix.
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
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMPromotionInfo;
import com.priratia.xgfe.android.kmall.usercenter.OpenedRoutes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Arrays;
import java.util.Collections;

/** The goods detail's promotion row and the dialog listing every promotion. */
@RunWith(RobolectricTestRunner.class)
public class DetailPromotionViewTest {

    private DetailPromotionView view;

    @Before
    public void setUp() {
        BoundClicks.enable();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new DetailPromotionView(activity);
        activity.setContentView(view);
    }

    @Test
    public void twoPromotionsShowInTheRowAndATapListsAllWithTheTipAndAPromotionOpensItsGoods() {
        // Types 2, 1, a null entry and 3 are given. The row's first child carries the type 2 tag,
        // so the row keeps list order and does not sort by type.
        KMPromotionInfo info = info("满减优惠", promotion(2, "满赠", 3001L), promotion(1, "满减", null), null, promotion(3, "限购", null));
        view.bindDetail(detail(info));

        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(2, view.vPromotionLayout.getChildCount());
        assertEquals("满赠", ((TextView) view.vPromotionLayout.getChildAt(0).findViewById(R.id.iconTag)).getText().toString());

        view.performClick();
        idle();
        GoodsDetailPromotionDialog dialog = view.promotionDialog;
        assertTrue(dialog.isShowing());
        // the tip, then the three promotions (the null one is left out)
        RecyclerView list = dialog.recyclerView;
        // Four items: the tip entry first, then the three promotions left after dropping the null
        // one.
        assertEquals(4, list.getAdapter().getItemCount());

        // Position 1 is the first promotion after the tip, the only one with a csuCode (3001).
        // Tapping its root opens that goods and closes the dialog.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root).performClick();
        idle();
        assertEquals(3001L, OpenedRoutes.opened("/mall/page/csuDetail").getLongExtra("csuCode", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aSinglePromotionListsNoTipAndNoPromotionHidesTheRow() {
        view.bindDetail(detail(info("满减优惠", promotion(3, "限购", null))));
        view.performClick();
        idle();
        // With only one promotion, no tip entry is listed, so the count is 1 rather than 2.
        assertEquals(1, view.promotionDialog.recyclerView.getAdapter().getItemCount());

        // An empty promotion list hides the whole row.
        view.bindDetail(detail(info("满减优惠")));
        assertEquals(View.GONE, view.getVisibility());
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static KMGoodsDetail detail(KMPromotionInfo info) {
        KMGoodsDetail detail = new KMGoodsDetail();
        detail.setCsuId(1L);
        detail.setPromotionInfo(info);
        return detail;
    }

    private static KMPromotionInfo info(String tip, KMPromotionInfo.PromotionListData... promotions) {
        KMPromotionInfo info = new KMPromotionInfo();
        info.tip = tip;
        // Empty varargs give Collections.emptyList; otherwise the list is a fixed-size view over
        // the array.
        info.promotionList = promotions.length == 0 ? Collections.emptyList() : Arrays.asList(promotions);
        return info;
    }

    private static KMPromotionInfo.PromotionListData promotion(int type, String tag, Long csuCode) {
        KMPromotionInfo.PromotionListData promotion = new KMPromotionInfo.PromotionListData();
        promotion.type = type;
        promotion.tag = tag;
        promotion.desc = tag + "说明";
        promotion.csuCode = csuCode;
        return promotion;
    }
}
