package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.repo.http.DiscountFlagInt;
import com.priratia.xgfe.android.kmall.repo.http.KMSellerInfo;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.math.BigDecimal;

/**
 * Binds the names, prices and discount flags that goods rows and seller rows share: the flag
 * word of a {@link DiscountFlagInt}, a goods title with its brand or tags, a seller name with its
 * tag, a CSU's price line, and the "共3箱 ¥37.5" total of an order row.
 */
public final class DiscountFlagBinder {

    private DiscountFlagBinder() {
    }

    /** The word a flag shows; NONE and unknown values show none. */
    @Nullable
    private static String getDiscountFlagText(int flag) {
        switch (flag) {
            case DiscountFlagInt.ZHE:
                return "特价";
            case DiscountFlagInt.MIAO:
                return "秒杀";
            case DiscountFlagInt.ZENG:
                return "赠品";
            default:
                return null;
        }
    }

    /** Shows the flag's word, or hides the view for a flag without one. */
    public static void showDiscountFlag(TextView flagView, int flag) {
        String text = getDiscountFlagText(flag);
        flagView.setText(text);
        flagView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    /** A CSU title: behind its brand mark when it has a brand, else with its title tags. */
    public static void bindTitle(GoodsNameView nameView, KMGoodsCard.CsuGoodsCard csu, boolean largeText) {
        if (csu.brand != null) {
            nameView.setBrand(csu.brand, csu.spuTitle);
        } else {
            nameView.setTags(csu.titleTagList, csu.spuTitle, csu.highLightInfo, largeText);
        }
    }

    /** A seller's name behind its seller tag. */
    public static void bind(GoodsNameView nameView, KMSellerInfo info) {
        nameView.setSellerTag(info.sellerTag, info.sellerName);
    }

    /**
     * The price line of a CSU: the unit price per spec for the unit-price types (showPriceType 3
     * and up), else the sales price per sku unit; the spec; the last price when there is one.
     */
    public static void bindPrice(TextView specView, RmbView priceView, TextView originPriceView,
                                 KMGoodsCard.CsuGoodsCard csu) {
        if (csu.showPriceType > 2 && csu.salesPricePerUnit != null) {
            priceView.setRmbValueWithUnit(csu.salesPricePerUnit, csu.perSpec);
        } else {
            priceView.setRmbValueWithUnit(csu.salesPrice, csu.skuUnit);
        }
        specView.setText(csu.skuSpec);
        specView.setVisibility(TextUtils.isEmpty(csu.skuSpec) ? View.GONE : View.VISIBLE);
        String originPrice = csu.getFormatOriginPrice();
        originPriceView.setText(originPrice);
        originPriceView.setTextColor(originPriceView.getResources().getColor(csu.getOriginPriceColor()));
        originPriceView.setVisibility(TextUtils.isEmpty(originPrice) ? View.GONE : View.VISIBLE);
    }

    /**
     * "共3箱 ¥37.5": the quantity without trailing zeros and its unit, then the total price when
     * there is one (a gift has none: "共3箱"). No quantity gives "".
     */
    public static String formatTotalPrice(@Nullable BigDecimal quantity, @Nullable String unit,
                                          @Nullable BigDecimal totalPrice) {
        if (quantity == null) {
            return "";
        }
        StringBuilder text = new StringBuilder("共").append(quantity.stripTrailingZeros().toPlainString());
        if (unit != null) {
            text.append(unit);
        }
        if (totalPrice != null) {
            text.append(" ¥").append(totalPrice.stripTrailingZeros().toPlainString());
        }
        return text.toString();
    }
}
