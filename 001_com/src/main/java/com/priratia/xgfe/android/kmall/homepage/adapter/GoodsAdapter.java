/*
 * setData turns a cut-price activity into GoodsItem entries, copying the activity's link, id, tab
 * name and the caller's tab index onto each and giving seckill activities a seckill id. The count
 * adds one more cell only past four goods, and any position beyond the goods list gets the more
 * type. Goods cells bind through PriceZoneHolder; the extra cell hands the whole activity to
 * MorePriceZoneGoodsView.
 */
package com.priratia.xgfe.android.kmall.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.homepage.adapter.holder.PriceZoneHolder;
import com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone.MorePriceZoneGoodsView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone.PriceZoneGoodsView;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceGoods;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The price zone's goods row for the selected tab: a cell a goods and, past four goods, a last
 * "see more" cell that opens the activity.
 */
public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_GOODS = 0;
    private static final int TYPE_MORE = 1;

    private final List<PriceZoneHolder.GoodsItem> items = new ArrayList<>();
    private CutPriceActivityInfo activityInfo;

    /**
     * activityInfo is dereferenced at once, so it must not be null; a null goods list gives no
     * cells.
     */
    public void setData(CutPriceActivityInfo activityInfo, int tabIndex) {
        this.activityInfo = activityInfo;
        items.clear();
        List<CutPriceGoods> goodsList = activityInfo.getGoodsList();
        // The null check keeps a missing type from being compared, so it counts as not seckill.
        boolean secKill = activityInfo.getActivityType() != null
                && activityInfo.getActivityType() == KMResCutPriceInfo.ACTIVITY_TYPE_SEC_KILL;
        for (int i = 0; goodsList != null && i < goodsList.size(); i++) {
            PriceZoneHolder.GoodsItem item = new PriceZoneHolder.GoodsItem();
            item.goods = goodsList.get(i);
            item.url = activityInfo.getActivityUrl();
            item.csuIndex = i;
            // A missing activity id becomes 0, which then also becomes the seckill id "0" for a
            // seckill activity.
            item.moduleId = activityInfo.getActivityId() == null ? 0 : activityInfo.getActivityId();
            item.tabName = activityInfo.getTabName();
            item.tabIndex = tabIndex;
            item.seckillId = secKill ? String.valueOf(item.moduleId) : null;
            items.add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // 4 goods give 4 cells; 5 goods give 6, the last at position 5 being the more cell.
        return items.size() > 4 ? items.size() + 1 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The only position past the list is items.size(), the more cell, so items.get is never
        // called for it.
        return position < items.size() ? TYPE_GOODS : TYPE_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS) {
            return new PriceZoneHolder(new PriceZoneGoodsView(parent.getContext()));
        }
        return new RecyclerView.ViewHolder(new MorePriceZoneGoodsView(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof PriceZoneHolder) {
            ((PriceZoneHolder) holder).bind(items.get(position));
        } else {
            ((MorePriceZoneGoodsView) holder.itemView).setActivityInfo(activityInfo);
        }
    }
}
