/*
 * Response for frequently bought goods, with a title, a link and a goods list under data.
 */
package com.priratia.xgfe.android.kmall.search.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;
import com.priratia.xgfe.android.kmall.search.data.bean.SearchOftenBuyGoods;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

public final class KMResSearchOftenBuy extends KMResBase {

    public Data data;

    public static class Data {
        public String actionLink;
        public String mainTitle;
        public List<SearchOftenBuyGoods> goodsList;
        //  “浏览更多”项是否已曝光，默认是false
        public boolean showMoreHadExposure = false;

        /**
         * Reads only the first goods item. If firstOrDefault yields null, or that item's tabName
         * is null, the result is an empty string, so it never returns null.
         */
        public String getTabName () {
            SearchOftenBuyGoods goods = ListUtils.firstOrDefault(goodsList, null);
            if (goods != null && goods.tabName != null) {
                return goods.tabName;
            } else {
                return "";
            }
        }
    }
}
