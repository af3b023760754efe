package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeOftenBuyGoodsItemViewV2;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the second often-bought card's goods: a HomeOftenBuyGoodsItemViewV2 a goods, bound with its place.
 */
public class OftenBuyV2Adapter extends RecyclerView.Adapter<OftenBuyV2Adapter.Holder> {

    private final List<OftenBuyGoodsData> data = new ArrayList<>();

    /** The goods shown, in place of the ones before. */
    public void setData(List<OftenBuyGoodsData> goods) {
        data.clear();
        if (goods != null) {
            data.addAll(goods);
        }
        notifyDataSetChanged();
    }

    public List<OftenBuyGoodsData> getData() {
        return data;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        HomeOftenBuyGoodsItemViewV2 view = new HomeOftenBuyGoodsItemViewV2(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.view.bindData(data.get(position), position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final HomeOftenBuyGoodsItemViewV2 view;

        Holder(HomeOftenBuyGoodsItemViewV2 view) {
            super(view);
            this.view = view;
        }
    }
}
