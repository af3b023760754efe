/*
 * Takes the block's goods list, drops null entries, and binds each remaining goods to its own
 * DetailSameKindItemView, created in code at full width. Adapter positions match the filtered
 * list, so a null entry shifts every later goods up by one.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSameKind;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailSameKindItemView;

import java.util.ArrayList;
import java.util.List;

/** The same-kind block's goods: one {@link DetailSameKindItemView} a goods of the block. */
public class SameKindAdapter extends RecyclerView.Adapter<SameKindAdapter.ItemHolder> {

    private final List<KMGoodsDetailSameKind.SameKindGoodsItem> goods = new ArrayList<>();

    /**
     * A null block or a null goods list leaves the adapter empty, and the list redraws either way.
     * For example, goods [A, null, B] give two rows: A at 0 and B at 1.
     */
    public void setData(KMGoodsDetailSameKind sameKind) {
        goods.clear();
        if (sameKind != null && sameKind.getGoodsList() != null) {
            for (KMGoodsDetailSameKind.SameKindGoodsItem item : sameKind.getGoodsList()) {
                if (item != null) {
                    goods.add(item);
                }
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        DetailSameKindItemView view = new DetailSameKindItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        // position indexes the filtered list directly, because getItemCount returns that list's
        // size.
        holder.view.bindData(goods.get(position));
    }

    @Override
    public int getItemCount() {
        return goods.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final DetailSameKindItemView view;

        ItemHolder(DetailSameKindItemView view) {
            super(view);
            this.view = view;
        }
    }
}
