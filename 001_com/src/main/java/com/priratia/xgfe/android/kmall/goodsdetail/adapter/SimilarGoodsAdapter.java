/*
 * Puts the aggregate card at position 0 when the data has one, and the non-null similar goods
 * after it. The view type decides which card class a holder gets. Binding then tells the two apart
 * by the holder's view class. When the aggregate card is present, every later position is shifted
 * down by one to index the goods list.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.SimilarPrefectureAggregateItemView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.SimilarPrefectureNormalItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The similar block's grid: its aggregate card first when it has one, then one card a similar goods.
 */
public class SimilarGoodsAdapter extends RecyclerView.Adapter<SimilarGoodsAdapter.CardHolder> {

    private static final int TYPE_AGGREGATE = 0;
    private static final int TYPE_GOODS = 1;

    /**
     * Null when the last data had no aggregate card. getItemViewType, onBindViewHolder and
     * getItemCount all read it to decide whether position 0 is taken.
     */
    private KMGoodsDetailSimilar.AggregateCard aggregateCard;
    private final List<KMGoodsDetailSimilar.SimilarGoodsItem> goods = new ArrayList<>();

    /**
     * similar is used without a null check, so it must not be null. The aggregate card is kept
     * only when hasAggregateCard says so.
     */
    public void setData(KMGoodsDetailSimilar similar) {
        aggregateCard = similar.hasAggregateCard() ? similar.getAggregateCard() : null;
        goods.clear();
        if (similar.getGoodsList() != null) {
            for (KMGoodsDetailSimilar.SimilarGoodsItem item : similar.getGoodsList()) {
                if (item != null) {
                    goods.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, with an aggregate card and three goods, position 0 is the aggregate type
        // and positions 1 to 3 are goods. Without the card, all four types would be goods.
        return aggregateCard != null && position == 0 ? TYPE_AGGREGATE : TYPE_GOODS;
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View card = viewType == TYPE_AGGREGATE
                ? SimilarPrefectureAggregateItemView.create(parent.getContext())
                : SimilarPrefectureNormalItemView.create(parent.getContext());
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        if (holder.itemView instanceof SimilarPrefectureAggregateItemView) {
            ((SimilarPrefectureAggregateItemView) holder.itemView).bindCard(aggregateCard);
        } else {
            // For example, with an aggregate card, position 2 binds goods index 1; without one, it
            // binds index 2.
            int offset = aggregateCard != null ? 1 : 0;
            ((SimilarPrefectureNormalItemView) holder.itemView).bindItem(goods.get(position - offset));
        }
    }

    @Override
    public int getItemCount() {
        // One extra row for the aggregate card, so three goods plus the card make four rows.
        return goods.size() + (aggregateCard != null ? 1 : 0);
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        CardHolder(View card) {
            super(card);
        }
    }
}
