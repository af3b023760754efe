package com.priratia.xgfe.android.kmall.goodsdetail.data;

/**
 * The sales rank of a goods in its category, with the link to the rank list.
 */
public class KMSalesRankBean {

    public String logo;

    public String poiCategoryName;

    public String rankName;

    public String rank;

    public String link;

    public String getLogo() {
        return logo;
    }

    public String getPoiCategoryName() {
        return poiCategoryName;
    }

    public String getRankName() {
        return rankName;
    }

    public String getRank() {
        return rank;
    }

    public String getLink() {
        return link;
    }
}
