package com.priratia.xgfe.android.kmall.goodsdetail.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar.SimilarGoodsItem;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;

/**
 * A goods recommended as similar, to choose its specification: the goods' title, then one row
 * per specification with its price.
 */
public class SimilarGoodsDialog extends Dialog {

    private final LinearLayout content;

    public SimilarGoodsDialog(Context context) {
        super(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        setContentView(content);
    }

    /** Lists goodsList's specifications under its title (the SPU's, else the item's first CSU's). */
    public SimilarGoodsDialog setData(SimilarGoodsItem similarItem, KMGoodsList goodsList) {
        content.removeAllViews();
        String title = goodsList.spuResVo == null ? null : goodsList.spuResVo.spuTitle;
        if (goodsList.csuResVos != null) {
            for (KMResGoodsListCsu csu : goodsList.csuResVos) {
                if (TextUtils.isEmpty(title)) {
                    title = csu.spuTitle;
                }
            }
        }
        addRow(title);
        if (goodsList.csuResVos != null) {
            for (KMResGoodsListCsu csu : goodsList.csuResVos) {
                String spec = TextUtils.isEmpty(csu.skuSpec) ? csu.spuTitle : csu.skuSpec;
                addRow(csu.salesPrice == null ? spec : spec + "  ¥" + csu.salesPrice.toPlainString());
            }
        }
        return this;
    }

    private void addRow(String text) {
        TextView row = new TextView(getContext());
        row.setText(text);
        content.addView(row);
    }
}
