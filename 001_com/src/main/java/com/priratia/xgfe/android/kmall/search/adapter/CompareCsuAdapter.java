package com.priratia.xgfe.android.kmall.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.widget.view.CompareGoodsItemView;
import com.priratia.xgfe.android.kmall.utils.ExposeReporter;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods (CSUs) of one spec tab of the compare dialog, a row each. Each goods learns the list it
 * is reported in (page cid, request, the card's list tab and place, group, the chosen spec tab and
 * its own place) and reports its exposure once when first drawn on screen.
 */
public class CompareCsuAdapter extends RecyclerView.Adapter<CompareCsuAdapter.CsuHolder> {

    private static final String SCENE = "compare_goods";

    private final List<KMGoodsCard.CsuGoodsCard> csuList = new ArrayList<>();

    public void setData(List<KMGoodsCard.CsuGoodsCard> list, String cid, String requestId, String origTabName,
                        int csuIndex, long groupId, String tabName) {
        csuList.clear();
        for (KMGoodsCard.CsuGoodsCard csu : list) {
            if (csu != null) {
                csu.index = csuList.size();
                csu.cid = cid;
                csu.requestId = requestId;
                csu.tabName = origTabName;
                csu.csuIndex = csuIndex;
                csu.groupId = groupId;
                csu.tabTitle = tabName;
                csuList.add(csu);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CsuHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CompareGoodsItemView view = new CompareGoodsItemView(parent.getContext());
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new CsuHolder(view);
    }

    @Override
    public void onBindViewHolder(CsuHolder holder, int position) {
        ((CompareGoodsItemView) holder.itemView).bindGoods(csuList.get(position));
        ExposeReporter.register(holder.itemView, SCENE);
    }

    @Override
    public int getItemCount() {
        return csuList.size();
    }

    static class CsuHolder extends RecyclerView.ViewHolder {
        CsuHolder(View itemView) {
            super(itemView);
        }
    }
}
