package com.priratia.xgfe.android.kmall.mrn.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.dialog.SimilarGoodsDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** The RN goods detail's "similar goods" call: the goods JS sends opens the dialog of its specifications. */
@RunWith(RobolectricTestRunner.class)
public class GoodsDetailBridgeTest {

    private final GoodsDetailBridge bridge =
            new GoodsDetailBridge(new ReactApplicationContext(RuntimeEnvironment.getApplication()));

    @Test
    public void aSimilarGoodsOpensTheDialogOfItsSpecifications() {
        // what RN hands over: nested maps and lists, numbers as doubles
        Map<String, Object> spu = Map.of("spuTitle", "可乐");
        Map<String, Object> can = Map.of("csuCode", 1001.0, "skuSpec", "330ml*24罐", "salesPrice", 52.8);
        Map<String, Object> bottle = Map.of("csuCode", 1002.0, "skuSpec", "", "spuTitle", "可乐瓶装");
        JavaOnlyMap item = JavaOnlyMap.of("spuResVo", spu, "csuResVos", List.of(can, bottle));

        bridge.showSimilarDialog(item, 7);
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(SimilarGoodsDialog.class, dialog.getClass());
        ViewGroup rows = (ViewGroup) dialog.findViewById(android.R.id.content);
        ViewGroup list = (ViewGroup) rows.getChildAt(0);
        assertEquals(3, list.getChildCount());
        assertEquals("可乐", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("330ml*24罐  ¥52.8", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals("可乐瓶装", ((TextView) list.getChildAt(2)).getText().toString());
    }

    @Test
    public void noGoodsOpensNothing() {
        ShadowDialog.reset();
        bridge.showSimilarDialog(null, 7);
        bridge.showSimilarDialog(JavaOnlyMap.of("spuResVo", Map.of("spuTitle", "x")), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
    }
}
