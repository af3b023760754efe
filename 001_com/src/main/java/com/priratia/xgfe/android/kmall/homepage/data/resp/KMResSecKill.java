/*
 * Response for a flash sale block: data wraps one SecKill with titles, a link, a state, a
 * countdown, a bound index and its goods. getGoodsList first writes the block's requestId into
 * each non-null goods item. It then passes the list and boundIndex to
 * KMResSecKillHotSales.getGoodsList. Reading the goodsList field directly skips that copy.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.annimon.stream.Stream;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResSecKill extends KMResBase {

    public Data data;

    public static class Data {
        public SecKill secKill;
    }

    public static class SecKill {
        public String requestId;
        public String mainTitle;
        public String subTitle;
        public String activityUrl;
        public int state;
        public int boundIndex;
        public long countDown;
        public List<SecKillHotSaleGoods> goodsList;
        public long secKillSessionId;

        public int getGoodsSize() {
            // The size comes from the list returned by KMResSecKillHotSales.getNonNullList, and
            // the method falls back to 0 when that result is null.
            List<SecKillHotSaleGoods> goodsList = KMResSecKillHotSales.getNonNullList(this.goodsList);
            if (null != goodsList) {
                return goodsList.size();
            }
            return 0;
        }

        // will copy requestId to each goods
        public List<SecKillHotSaleGoods> getGoodsList() {
            // The ids are copied before the list is handed on, so the returned items already carry
            // this block's requestId.
            copyRequestIdToGoodsList();
            return KMResSecKillHotSales.getGoodsList(this.goodsList, boundIndex);
        }

        private void copyRequestIdToGoodsList() {
            // A null list is left untouched, and the filter below skips null entries.
            if (goodsList == null) {
                return;
            }
            Stream.of(goodsList).filter(EqualsUtils::isNotNull)
                .forEach((good) -> good.requestId = requestId);
        }
    }
}
