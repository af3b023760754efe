package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeOftenBuyGoodsItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the often-bought card's goods (three in its row): a HomeOftenBuyGoodsItemView a goods, bound with its place.
 */
public class OftenBuyAdapter extends RecyclerView.Adapter<OftenBuyAdapter.Holder> {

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
        HomeOftenBuyGoodsItemView view = new HomeOftenBuyGoodsItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.view.bindData(data.get(position), position);
    }

    static class Holder extends RecyclerView.ViewHolder {
        final HomeOftenBuyGoodsItemView view;

        Holder(HomeOftenBuyGoodsItemView view) {
            super(view);
            this.view = view;
        }
    }
}
