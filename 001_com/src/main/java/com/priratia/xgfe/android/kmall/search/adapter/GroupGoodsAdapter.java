/*
 * Holds the group's goods cards and binds each to a single-spec goods card view. Call
 * setStatisticData and setCsuIndex before setData and before views are created: setData stamps the
 * current group place onto each card, and onCreateViewHolder reads the cid from the statistics at
 * that moment. Each card gets the RecyclerView this adapter is attached to.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.NewSingleSpecGoodsCard;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a group card ("same goods" group) in a list, a goods card each, reported under the
 * list's statistics and the group's place in the list.
 */
public class GroupGoodsAdapter extends RecyclerView.Adapter<GroupGoodsAdapter.CardHolder> {

    private final List<KMGoodsCard> goodsCards = new ArrayList<>();
    private GoodsStatisticData statisticData;
    /**
     * -1 until setCsuIndex is called; cards added before then carry -1.
     */
    private int csuIndex = -1;
    private RecyclerView recyclerView;

    public void setStatisticData(GoodsStatisticData statisticData) {
        this.statisticData = statisticData;
    }

    public void setCsuIndex(int csuIndex) {
        this.csuIndex = csuIndex;
    }

    /**
     * Null cards are dropped, and the caller's card objects get this group's place written into
     * them.
     */
    public void setData(List<KMGoodsCard> cards) {
        goodsCards.clear();
        for (KMGoodsCard card : cards) {
            if (card != null) {
                card.csuIndex = csuIndex;
                goodsCards.add(card);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Stays null until the adapter is attached; it is handed to every card on bind.
        this.recyclerView = recyclerView;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cid is fixed when the view is made, so a reused view keeps the cid it was made with;
        // with no statistics it is an empty string.
        NewSingleSpecGoodsCard card = NewSingleSpecGoodsCard.newInstance(parent.getContext(),
                statisticData == null ? "" : statisticData.getCid());
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CardHolder(card);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        NewSingleSpecGoodsCard card = (NewSingleSpecGoodsCard) holder.itemView;
        // Set again on each bind, so a reused card takes the current statistics, unlike its cid.
        card.statisticData = statisticData;
        // The card's place within this group, next to the group's own place held in csuIndex.
        card.setIndex(position);
        card.bindData(goodsCards.get(position), recyclerView);
    }

    @Override
    public int getItemCount() {
        return goodsCards.size();
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        CardHolder(View itemView) {
            super(itemView);
        }
    }
}
