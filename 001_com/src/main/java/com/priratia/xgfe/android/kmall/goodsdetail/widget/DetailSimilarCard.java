/*
 * Supplies fixed exposure, click and add-to-cart event ids for a goods card, plus a report map
 * built from the card's suggested goods and the page's goods detail. All layout and behaviour come
 * from AbstractDetailVerticalGoods; only these report hooks are overridden.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.meituan.robust.ChangeQuickRedirect;

import java.util.HashMap;

public class DetailSimilarCard extends AbstractDetailVerticalGoods {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DetailSimilarCard(Context context) {
        super(context);
    }

    public DetailSimilarCard(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailSimilarCard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public String getCardExposureBid() {
        return "b_kuailv_526tirle_mv";
    }

    @Override
    public String getCardClickBid() {
        return "b_kuailv_526tirle_mc";
    }

    @Override
    public String getAddCartBid() {
        return "b_h856xuac";
    }

    @Override
    public HashMap<String, Object> getCommonReportMap() {
        // suggestGoods and goodsDetail come from the parent; if either is null or a getter throws,
        // the catch returns an empty map, so the report goes out without these keys instead of
        // crashing.
        try {
            // Capacity 4 at the default load factor 0.75 holds the three entries below without
            // resizing (4 × 0.75 = 3).
            HashMap<String, Object> map = new HashMap<>(4);
            map.put("tuijian_csu_id", suggestGoods.csuCode);
            map.put("csu_id", goodsDetail.getCsuCode());
            map.put("status", goodsDetail.getSalesErrorType());
            return map;
        } catch (Exception e) {
            return new HashMap<>(1);
        }
    }
}
