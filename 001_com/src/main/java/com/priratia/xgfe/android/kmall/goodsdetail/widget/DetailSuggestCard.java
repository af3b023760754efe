/*
 * Supplies the reporting details for a suggested-goods card on the detail page: fixed identifiers
 * for card clicks, card exposure and add-to-cart, plus the common parameter map. Layout and
 * behaviour come from AbstractDetailVerticalGoods, and this class only overrides these accessors.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

/**
 * 商品详情页, 推荐商品
 */

public class DetailSuggestCard extends AbstractDetailVerticalGoods {
    /**
     * Hot-patch hook: when PatchProxy accepts a call, the patched code runs instead of the method
     * body. Each constructor calls super before the check, so the base setup always runs.
     */
    public static ChangeQuickRedirect patchRedirect;

    public DetailSuggestCard(Context context) {
        super(context);
        Object[] os = {context};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "d05fe0dfcaee45c668d48270cb3586e3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "d05fe0dfcaee45c668d48270cb3586e3");
        }
    }

    public DetailSuggestCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        Object[] os = {context, attrs};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "ef42c8ba4fcbc0f8ac4b8d647bf1cb37", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "ef42c8ba4fcbc0f8ac4b8d647bf1cb37");
        }
    }

    public DetailSuggestCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] os = {context, attrs, new Integer(defStyleAttr)};
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "145e1041dcd6ba4b3c9bad924731d047", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, patchRedirect, false, "145e1041dcd6ba4b3c9bad924731d047");
        }
    }

    @Override
    public String getCardClickBid() {
        // This is a fixed identifier, the same for every card of this type. It is returned
        // directly, without going through the patch hook.
        return "b_kuailv_56kibd2d_mc";
    }

    @Override
    public String getCardExposureBid() {
        return "b_kuailv_ng8ybcmi_mv";
    }

    @Override
    public String getAddCartBid() {
        return "b_h856xuac";
    }

    /**
     * Builds a fresh map on each call, so callers may add keys without touching other reports.
     * goodsDetail, suggestGoods and position come from the base class.
     */
    @Override
    public HashMap<String, Object> getCommonReportMap() {
        Object[] os = new Object[0];
        HashMap<String, Object> map;
        if (PatchProxy.isSupport(os, this, patchRedirect, false, "8d82ab7b168d48024455eaef4ed0c55b", 4611686018427387904L)) {
            map = (HashMap<String, Object>) PatchProxy.accessDispatch(os, this, patchRedirect, false, "8d82ab7b168d48024455eaef4ed0c55b");
        } else {
            map = new HashMap<>(4);
            // spu_id and csu_id come from different objects: the page's goodsDetail and the
            // suggested item. Both must be set before this method is called.
            map.put("spu_id", goodsDetail.getCsuCode());
            map.put("csu_id", suggestGoods.csuCode);
            map.put("csu_index", position);
            map.put("warehouseId", suggestGoods.getReportWarehouseId());
            // Every map built by this method carries the same tab_name value.
            map.put("tab_name", "correlation");
        }
        return map;
    }
}
