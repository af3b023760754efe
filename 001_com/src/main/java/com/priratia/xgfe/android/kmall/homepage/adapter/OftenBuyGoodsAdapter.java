/*
 * Base of the often-bought goods lists: it keeps the goods and the holders, while each subclass
 * says which item view to build and how to bind one goods to it. onCreateViewHolder asks
 * createItemView for a view sized full width and wrapping its height, and onBindViewHolder passes
 * that view, the goods and its position to bind.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of an often-bought card's goods: one item view of the card's kind a goods, bound with its place.
 */
public abstract class OftenBuyGoodsAdapter<V extends View> extends RecyclerView.Adapter<OftenBuyGoodsAdapter.Holder<V>> {

    /**
     * A copy of the goods, cleared and refilled by setData.
     */
    private final List<OftenBuyGoodsData> data = new ArrayList<>();

    /** The goods shown, in place of the ones before. */
    public void setData(List<OftenBuyGoodsData> goods) {
        data.clear();
        if (goods != null) {
            data.addAll(goods);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns this list itself, not a copy; changes made through it show only after a notify call.
     */
    public List<OftenBuyGoodsData> getData() {
        return data;
    }

    protected abstract V createItemView(Context context);

    protected abstract void bind(V view, OftenBuyGoodsData goods, int position);

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder<V> onCreateViewHolder(ViewGroup parent, int viewType) {
        V view = createItemView(parent.getContext());
        // Full width so each row spans the list, with its height set by the item view.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder<>(view);
    }

    @Override
    public void onBindViewHolder(Holder<V> holder, int position) {
        bind(holder.view, data.get(position), position);
    }

    /**
     * Keeps the view as its own type V, so bind needs no cast.
     */
    static class Holder<V extends View> extends RecyclerView.ViewHolder {
        final V view;

        Holder(V view) {
            super(view);
            this.view = view;
        }
    }
}
