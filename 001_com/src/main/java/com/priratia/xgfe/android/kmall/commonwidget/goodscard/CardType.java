/*
 * Integer constants, checked by @IntDef, that pick a goods card layout: a single spec card, or one
 * of several multi-spec styles (folded, all SKUs expanded, often-bought, and two aggregation
 * styles).
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard;

import android.support.annotation.IntDef;

/**
 * 卡片单规格/多规格类型,请按照Sku规格数量来定义卡片样式
 */
@IntDef({
        // Only the listed values pass the IntDef check, and the numbers run 1 to 5 and then 7,
        // with no 6.
        CardType.SINGLE_SPEC_GOODS_CARD,
        CardType.MULTI_SPEC_GOODS_CARD_NORMAL,
        CardType.MULTI_SPEC_GOODS_CARD_EXPAND_DEFAULT,
        CardType.MULTI_SPEC_GOODS_CARD_FOR_OFTEN_BUY,
        CardType.MULTI_SPEC_GOODS_CARD_FOR_AGGREAGATION_A,
        CardType.MULTI_SPEC_GOODS_CARD_FOR_AGGREAGATION_B,
})
public @interface CardType {


    /**
     * 单规格
     */
    int SINGLE_SPEC_GOODS_CARD = 1;

    /**
     * 多规格展开商品折叠
     */
    int MULTI_SPEC_GOODS_CARD_NORMAL = 2;

    /**
     * 卡片内展开所有sku
     */
    int MULTI_SPEC_GOODS_CARD_EXPAND_DEFAULT = 3;

    /**
     * 多规格用于常购常购
     */
    int MULTI_SPEC_GOODS_CARD_FOR_OFTEN_BUY = 4;

    /**
     * 聚合多规格样式
     */
    int MULTI_SPEC_GOODS_CARD_FOR_AGGREAGATION_A = 5;


    /**
     * 聚合单规格样式
     */
    int MULTI_SPEC_GOODS_CARD_FOR_AGGREAGATION_B = 7;
}
