/*
 * Copies the given goods into its own list and binds each to a SearchBeforeRankGoodsView built in
 * code. Each row is passed the goods' own moduleType, so one adapter serves both kinds of module.
 * Every bind registers the row with ExposeReporter under one fixed scene.
 */
package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.search.data.bean.SearchOftenBuyGoods;
import com.priratia.xgfe.android.kmall.search.widget.view.SearchBeforeRankGoodsView;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods of a rank or often-bought module of the search page, a row each, shown as its module
 * shows them; each reports its exposure once when first drawn on screen.
 */
public class SearchRankGoodsAdapter extends RecyclerView.Adapter<SearchRankGoodsAdapter.GoodsHolder> {

    /**
     * The scene every row is registered under, for rank and often-bought goods alike.
     */
    private static final String SCENE = "search_rank";

    private final List<SearchOftenBuyGoods> goodsList = new ArrayList<>();

    public void setData(List<SearchOftenBuyGoods> goods) {
        goodsList.clear();
        // Null entries are dropped, so positions count only real goods: [a, null, b] gives two
        // rows.
        for (SearchOftenBuyGoods item : goods) {
            if (item != null) {
                goodsList.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        SearchBeforeRankGoodsView view = new SearchBeforeRankGoodsView(parent.getContext());
        // Rows fill the list's width and take their own height.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GoodsHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsHolder holder, int position) {
        SearchOftenBuyGoods goods = goodsList.get(position);
        ((SearchBeforeRankGoodsView) holder.itemView).bindGoods(goods, goods.moduleType);
        // Runs on every bind, recycled rows included.
        ExposeReporter.register(holder.itemView, SCENE);
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        GoodsHolder(View itemView) {
            super(itemView);
        }
    }
}
