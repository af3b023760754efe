package com.priratia.xgfe.android.kmall.cartv2.utils;

import android.view.View;

import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports of the cart's tips.
 */
public final class CartTipUtils {

    private CartTipUtils() {
    }

    /**
     * The exposure of a cart goods' find-similar link: the view event of the element whose click
     * GoodsSubscribeNoticeLayout reports, with the same goods values.
     */
    public static void reportFindMoreExposure(View view, CartCsuGoodsData goodsData) {
        if (goodsData == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("csu_id", goodsData.csuId);
        map.put("suit_id", goodsData.getSuitId() == null ? "" : String.valueOf(goodsData.getSuitId()));
        map.put("keyword", goodsData.similarKeyword);
        map.put("source_from", "购物车页");
        map.put("warehouseId", goodsData.getReportWarehouseId());
        Map<String, Object> mv = new HashMap<>();
        mv.put("custom", map);
        ReportUtils.reportView(view, "b_kuailv_481agb1c_mv", "page_shop", mv);
    }

    /** The saving assistant's options shown, for the store at {@code shopIndex}. */
    public static void reportShow(int shopIndex) {
        ReportUtils.reportView(null, "b_kuailv_saving_assistant_mv", "page_shop",
                ReportUtils.buildMap("index", shopIndex));
    }

    /** An option confirmed: whether it is another than the preselected one, and whether its total is within the threshold. */
    public static void reportConfirm(boolean changed, boolean withinThreshold) {
        Map<String, Object> map = new HashMap<>();
        map.put("changed", changed ? 1 : 0);
        map.put("within_threshold", withinThreshold ? 1 : 0);
        Map<String, Object> mc = new HashMap<>();
        mc.put("custom", map);
        ReportUtils.reportClick(null, "b_kuailv_saving_assistant_confirm_mc", "page_shop", mc);
    }

    public static void reportClose() {
        ReportUtils.reportClick(null, "b_kuailv_saving_assistant_close_mc", "page_shop", null);
    }
    /**
     * A suggested goods card shown in the cart's suggestions, at {@code position}: its csu and
     * position; nothing for a card with no goods.
     */
    public static void reportExposure(View view, KMGoodsCard.CsuGoodsCard goods, int position) {
        if (goods == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("csu_id", goods.csuCode);
        map.put("index", position);
        Map<String, Object> mv = new HashMap<>();
        mv.put("custom", map);
        ReportUtils.reportView(view, "b_kuailv_suggest_goods_mv", "page_shop", mv);
    }
}
