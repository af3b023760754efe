package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.cart.data.req.KMReqSwitchCartCsu;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

/**
 * The specs of a cart goods that has several: one row each; tapping another spec than the cart's
 * asks for the cart goods to be switched to it.
 */
public class SpecSelectDialog extends Dialog {

    public interface OnSpecSelected {
        void onSpecSelected(KMReqSwitchCartCsu request);
    }

    private final OnSpecSelected listener;

    private final LinearLayout specList;

    public SpecSelectDialog(Context context, OnSpecSelected listener) {
        super(context);
        this.listener = listener;
        specList = new LinearLayout(context);
        specList.setOrientation(LinearLayout.VERTICAL);
        setContentView(specList);
    }

    /** Lists the card's goods; csuId is the one in the cart. */
    public void show(KMGoodsCard card, long csuId) {
        specList.removeAllViews();
        for (KMGoodsCard.CsuGoodsCard csu : card.getGoodsCsuList()) {
            TextView row = new TextView(getContext());
            row.setText(TextUtils.isEmpty(csu.skuSpec) ? csu.spuTitle : csu.skuSpec);
            row.setSelected(csu.csuCode == csuId);
            long target = csu.csuCode;
            row.setOnClickListener(v -> {
                if (target != csuId && listener != null) {
                    listener.onSpecSelected(new KMReqSwitchCartCsu(csuId, target));
                }
            });
            specList.addView(row);
        }
        show();
    }
}
