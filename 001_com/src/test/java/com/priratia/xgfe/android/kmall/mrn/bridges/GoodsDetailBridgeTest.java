/*
 * Builds a goods-detail KLMRNActivity and a GoodsDetailBridge whose React context has been resumed
 * with that page. It then calls showSimilarDialog with goods data shaped the way RN passes it. The
 * dialog is created on the main thread, so each test idles the main looper before reading
 * ShadowDialog. Valid goods open a SimilarGoodsDialog holding a multi-spec goods card, and both
 * empty calls open nothing.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KLMRNActivity;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.NewMultiSpecGoodsCard;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.dialog.SimilarGoodsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The RN goods detail's "similar goods" call: the goods JS sends opens the choose-spec panel of its goods card. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailBridgeTest {

    /**
     * Fields are initialized in declaration order, so the page exists before onPage resumes the
     * bridge's context with it.
     */
    private final KLMRNActivity page = Robolectric.buildActivity(KLMRNActivity.class,
            new Intent(Intent.ACTION_VIEW, Uri.parse("kmall://mrn?mrn_entry=goods-detail"))).setup().get();
    private final GoodsDetailBridge bridge = new GoodsDetailBridge(onPage(new ReactApplicationContext(RuntimeEnvironment.getApplication())));

    /**
     * onHostResume makes the page the context's current activity, which is where the dialog is
     * expected to open.
     */
    private ReactApplicationContext onPage(ReactApplicationContext context) {
        context.onHostResume(page);
        return context;
    }

    /** what RN hands over: nested maps and lists, numbers as doubles */
    private static JavaOnlyMap similarGoods() {
        // Ids and prices are doubles because RN numbers arrive that way, and the spu's default csu
        // code 1002.0 points at the bottle entry.
        Map<String, Object> spu = Map.of("spuTitle", "可乐", "defaultCsuCode", 1002.0);
        Map<String, Object> can = Map.of("csuCode", 1001.0, "skuSpec", "330ml*24罐", "salesPrice", 52.8);
        Map<String, Object> bottle = Map.of("csuCode", 1002.0, "skuSpec", "500ml*12瓶", "salesPrice", 30.0);
        Map<String, Object> goodsCard = Map.of("goodsSpu", spu, "goodsCsuList", List.of(can, bottle));
        // spuResVo carries only the title; the card data sits under goodsCard.
        return JavaOnlyMap.of("spuResVo", Map.of("spuTitle", "可乐"), "goodsCard", goodsCard);
    }

    @Test
    public void aSimilarGoodsOpensTheChooseSpecPanelWithItsGoodsCard() {
        bridge.showSimilarDialog(similarGoods(), 7);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(SimilarGoodsDialog.class, dialog.getClass());
        ViewGroup panel = (ViewGroup) dialog.findViewById(R.id.scroll_view);
        NewMultiSpecGoodsCard card = (NewMultiSpecGoodsCard) panel.getChildAt(0);
        // The card's goods id is the default csu code 1002.0 read as the long 1002, not the first
        // csu in the list, 1001.
        assertEquals(1002L, card.cardItem.getGoodsId());
        // There is one sub-card per entry of goodsCsuList, two here.
        assertEquals(2, card.cardItem.getSubCardList().size());
    }

    @Test
    public void theDialogOpensOnThePageThatAsked() {
        bridge.showSimilarDialog(similarGoods(), 7);
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(page, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
    }

    @Test
    public void noGoodsOpensNothing() {
        // Resets the dialog record so a dialog from an earlier test cannot reach the null check
        // below.
        ShadowDialog.reset();
        // A null goods map.
        bridge.showSimilarDialog(null, 7);
        // A map without goodsCard, together with a null second argument.
        bridge.showSimilarDialog(JavaOnlyMap.of("spuResVo", Map.of("spuTitle", "x")), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
