package com.priratia.xgfe.android.kmall.homepage.adapter.holder;

import android.support.v7.widget.RecyclerView;

import com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone.PriceZoneGoodsView;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceGoods;

/**
 * A goods cell of the home's price zone, with the item it shows.
 */
public class PriceZoneHolder extends RecyclerView.ViewHolder {

    public PriceZoneHolder(PriceZoneGoodsView itemView) {
        super(itemView);
    }

    public void bind(GoodsItem item) {
        ((PriceZoneGoodsView) itemView).bindData(item);
    }

    /** A goods of a price-zone tab, with where it stands for the reports. */
    public static class GoodsItem {
        public CutPriceGoods goods;
        /** Where a tap goes: the goods' activity. */
        public String url;
        public int csuIndex;
        public long moduleId;
        public String tabName;
        public int tabIndex;
        /** The sec-kill activity's id when the tab is the sec-kill one; empty otherwise. */
        public String seckillId;
    }
}
