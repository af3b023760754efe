/*
 * A read-only view of a goods item's name, pictures, unit, tags, prices, shelf state and stock,
 * which VoConvertors.goodsToCart copies field by field into a local cart row.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.math.BigDecimal;
import java.util.List;

public interface IGoodsBase {
    Long getCsuId();

    String getCsuDisplayName();

    List<String> getPicUrls();

    String getSkuUnitDesc();

    List<Integer> getTags();

    BigDecimal getOriginPrice();

    BigDecimal getPrice();

    Integer getOnShelf();

    Boolean getPricingTag();

    String getPredictArrivalTime();

    String getStockOutDesc();

    Integer getStock();
}
