package com.priratia.xgfe.android.kmall.cart;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;

import java.math.BigDecimal;

/**
 * The price block of a goods card: the goods' spec, its price with the unit the price is for, and
 * the origin price struck through when it is above the price.
 */
public final class CommonPriceHelper {

    private CommonPriceHelper() {
    }

    /**
     * Cards that show the price per spec (show type above 2, with a price per unit) give that price
     * "/spec"; the others give the sales price "/unit".
     */
    public static void bindPrice(TextView goodsUnitView, RmbView priceView, TextView priceUnitView,
                                 RmbView originPriceView, KMResGoodsListCsu csu) {
        boolean perSpec = csu.showPriceType > 2 && csu.salesPricePerUnit != null;
        BigDecimal price = perSpec ? csu.salesPricePerUnit : csu.salesPrice;
        String unit = perSpec ? csu.perSpec : csu.skuUnit;
        priceView.setRmbValue(price);
        priceUnitView.setText(TextUtils.isEmpty(unit) ? "" : "/" + unit);
        goodsUnitView.setText(csu.skuSpec);
        goodsUnitView.setVisibility(TextUtils.isEmpty(csu.skuSpec) ? View.GONE : View.VISIBLE);
        BigDecimal origin = perSpec ? csu.originPricePerUnit : csu.originPrice;
        if (origin != null && price != null && origin.compareTo(price) > 0) {
            originPriceView.setRmbValue(origin);
            originPriceView.showDeleteLine = true;
            originPriceView.setVisibility(View.VISIBLE);
        } else {
            originPriceView.setVisibility(View.GONE);
        }
    }
}
