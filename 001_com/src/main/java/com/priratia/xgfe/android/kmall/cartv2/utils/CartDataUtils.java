package com.priratia.xgfe.android.kmall.cartv2.utils;

import com.priratia.xgfe.android.kmall.cart.data.resp.CartLabelBean;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

/**
 * The cart rows' data in the forms the shared goods views and the reports take.
 */
public final class CartDataUtils {

    private CartDataUtils() {
    }

    /** The cart's brand label as the goods name view's brand mark; none for a missing or empty label. */
    public static KMGoodsCard.GoodsBrand formatBrand(CartLabelBean label) {
        if (label == null || label.isEmpty()) {
            return null;
        }
        KMGoodsCard.GoodsBrand brand = new KMGoodsCard.GoodsBrand();
        brand.content = label.content;
        brand.textColor = label.textColor;
        brand.borderColor = label.borderColor;
        brand.bgColor = label.bgColor;
        return brand;
    }

    /** The goods' status as a report field: its number, or an empty text when it has none. */
    public static String formatStatus(Integer status) {
        return status == null ? "" : String.valueOf(status);
    }
}
