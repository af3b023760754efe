package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailSuggestCard;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail header's horizontal strip of suggested goods: one {@link DetailSuggestCard} a goods, bound with the
 * detail it is shown on and its position.
 */
public class SuggestGoodsAdapter extends RecyclerView.Adapter<SuggestGoodsAdapter.SuggestHolder> {

    private final List<KMGoodsDetail.DetailSuggestGoods> suggestGoods = new ArrayList<>();

    private KMGoodsDetail goodsDetail;

    /** Replaces the goods; {@code goodsDetail} is the page's detail, which the cards report with. */
    public void setData(@NonNull List<KMGoodsDetail.DetailSuggestGoods> data, KMGoodsDetail goodsDetail) {
        this.goodsDetail = goodsDetail;
        suggestGoods.clear();
        suggestGoods.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SuggestHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DetailSuggestCard card = new DetailSuggestCard(parent.getContext());
        card.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new SuggestHolder(card);
    }

    @Override
    public void onBindViewHolder(@NonNull SuggestHolder holder, int position) {
        holder.card.bindWithPosition(suggestGoods.get(position), goodsDetail, position);
    }

    @Override
    public int getItemCount() {
        return suggestGoods.size();
    }

    static class SuggestHolder extends RecyclerView.ViewHolder {
        final DetailSuggestCard card;

        SuggestHolder(DetailSuggestCard card) {
            super(card);
            this.card = card;
        }
    }
}
