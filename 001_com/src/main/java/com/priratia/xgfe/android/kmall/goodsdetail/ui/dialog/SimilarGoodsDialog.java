package com.priratia.xgfe.android.kmall.goodsdetail.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar.SimilarGoodsItem;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.ChooseSpecificationLayout;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;

/**
 * A goods recommended as similar, to choose its specification: the choose-spec panel with the
 * goods' card, closed by the panel's close button.
 */
public class SimilarGoodsDialog extends Dialog {

    private final ChooseSpecificationLayout content;

    public SimilarGoodsDialog(Context context) {
        super(context);
        content = new ChooseSpecificationLayout(context);
        content.setCloseListener(view -> dismiss());
        setContentView(content);
    }

    /** Shows goodsList's card (its goods card, with a row per specification) in the panel. */
    public SimilarGoodsDialog setData(SimilarGoodsItem similarItem, KMGoodsList goodsList) {
        content.showSimilarGoods(similarItem, goodsList);
        return this;
    }
}
