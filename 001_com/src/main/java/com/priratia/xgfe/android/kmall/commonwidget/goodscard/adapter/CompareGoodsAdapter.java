/*
 * A RecyclerView adapter over its own copy of the compared goods: setData replaces the copy and
 * refreshes everything, each item gets one AggreagationPriceView built in code, and binding hands
 * that view the item's spec and unit-price text. There is a single view type.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.AggreagationPriceView;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The compared goods of a card's compare-price block, one spec-and-unit-price line each.
 */
public class CompareGoodsAdapter extends RecyclerView.Adapter<CompareGoodsAdapter.CompareGoodsHolder> {

    /**
     * Owned by the adapter; setData copies into it, so later changes to the caller's list don't
     * show until setData is called again.
     */
    private final List<KMGoodsCard.ComparePriceGoodsItem> goodsList = new ArrayList<>();

    /**
     * Replaces the shown goods with compareGoodsList; the card's ids come along with it.
     */
    public void setData(List<KMGoodsCard.ComparePriceGoodsItem> compareGoodsList, String spuId, int categoryId,
                        int displayStyle, long shopId, long csuId, String parentId, String sponsorId, boolean isPlate,
                        int cardShowType) {
        // Clear then addAll swaps in the new goods; addAll throws on a null list.
        goodsList.clear();
        goodsList.addAll(compareGoodsList);
        notifyDataSetChanged();
    }

    @Override
    public CompareGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CompareGoodsHolder(new AggreagationPriceView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(CompareGoodsHolder holder, int position) {
        // The position comes from the RecyclerView and stays below getItemCount, the copy's size.
        KMGoodsCard.ComparePriceGoodsItem item = goodsList.get(position);
        holder.priceView.bindPrice(item.skuSpec, item.skuUnitPriceDesc);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Keeps the price view so binding needn't look it up again.
     */
    static class CompareGoodsHolder extends RecyclerView.ViewHolder {
        final AggreagationPriceView priceView;

        CompareGoodsHolder(AggreagationPriceView priceView) {
            super(priceView);
            this.priceView = priceView;
        }
    }
}
