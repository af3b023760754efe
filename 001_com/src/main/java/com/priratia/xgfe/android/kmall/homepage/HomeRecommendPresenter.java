package com.priratia.xgfe.android.kmall.homepage;

import android.view.View;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.List;

/**
 * What a home feed recommend card (HomeRecommendGoodsItemViewV2) hands its goods' data and events
 * to: the goods it shows, its promotion tags, which of its actions show, and its exposure and tap.
 */
public interface HomeRecommendPresenter {

    long getGoodsId();

    List<KMGoodsCard.GoodsTag> getTags();

    void setTags(List<KMGoodsCard.GoodsTag> tags);

    void onExpose(View card, int index);

    void onDisappear(View card);

    boolean canAddToCart();

    boolean isChooseSpecShown();

    boolean isSimilarShown();

    String getEstimateText();

    void onItemClick(Object card, int index);

    boolean hasRecommendArrival();
}
