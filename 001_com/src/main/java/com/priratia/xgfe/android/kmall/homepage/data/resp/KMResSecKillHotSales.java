/*
 * Models the combined seckill, on-sale and hot-sale response and decides how many goods each
 * section shows. Callers check hasData, then set per-section bound indexes with setGoodsBound,
 * which cap what each section's getGoodsList returns. Reading sizes or lists strips null goods
 * from the stored lists in place, so reads change the response.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.annimon.stream.Stream;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 请求秒杀、特卖、热卖的组合接口返回
 */
public class KMResSecKillHotSales extends KMResBase {
    public Data data;

    public boolean hasData() {
        return !(data == null || !data.hasData());
    }

    public int getSecKillGoodsSize() {
        // Dereferences data directly, so it relies on data being non-null; an absent section
        // counts as zero goods.
        return data.secKill != null ? data.secKill.getGoodsSize() : 0;
    }

    public int getOnSaleGoodsSize() {
        return data.onSale != null ? data.onSale.getGoodsSize() : 0;
    }

    public int getHotSaleGoodSize() {
        return data.hotSale != null ? data.hotSale.getGoodsSize() : 0;
    }

    /**
     * 设置各模块绑定的商品数量
     *
     * @param secKillIndex 秒杀绑定索引
     * @param onSaleIndex  特卖绑定索引
     * @param hotSaleIndex 热卖绑定索引
     */
    public void setGoodsBound(int secKillIndex, int onSaleIndex, int hotSaleIndex) {
        // Each section keeps its own bound index, which later caps the goods its getGoodsList
        // returns; absent sections are skipped.
        if (data.secKill != null) {
            data.secKill.boundIndex = secKillIndex;
        }
        if (data.onSale != null) {
            data.onSale.boundIndex = onSaleIndex;
        }
        if (data.hotSale != null) {
            data.hotSale.boundIndex = hotSaleIndex;
        }
    }

    public void replaceSecKill(KMResSecKill.SecKill secKill) {
        if (data != null) {
            data.secKill = secKill;
        }
    }

    public static class Data {
        public KMResSecKill.SecKill secKill;
        public OnSale onSale;
        public HotSale hotSale;

        public boolean hasData() {
            // Worked cases: 5 seckill goods shows whatever hot sale holds; exactly 3 seckill goods
            // needs at least 2 hot-sale goods; fewer than 3 seckill goods needs at least 4
            // hot-sale goods.
            if (secKill != null && secKill.getGoodsSize() >= 3) {
                if (secKill.getGoodsSize() == 3) {
                    return hotSale != null && hotSale.getGoodsSize() > 1;
                } else {
                    return true;
                }
            } else {
                return hotSale != null && hotSale.getGoodsSize() > 3;
            }
        }
    }

    public static class OnSale {
        public String requestId;
        public String mainTitle;
        public String activityUrl;
        public List<SecKillHotSaleGoods> goodsList;
        /**
         * 特卖绑定商品的索引
         */
        public int boundIndex;

        public int getGoodsSize() {
            List<SecKillHotSaleGoods> goodsList = getNonNullList(this.goodsList);
            return goodsList == null ? 0 : goodsList.size();
        }

        public List<SecKillHotSaleGoods> getGoodsList() {
            // The requestId copy runs before trimming, so every non-null item in the full list
            // carries it, not just the returned ones.
            copyRequestIdToGoodsList();
            return KMResSecKillHotSales.getGoodsList(goodsList, boundIndex);
        }

        /**
         * 将特卖的requestId复制到各商品上
         */
        private void copyRequestIdToGoodsList() {
            if (goodsList == null) {
                return;
            }
            Stream.of(goodsList)
                    .filter(EqualsUtils::nonNull)
                    .forEach(goods -> goods.requestId = requestId);
        }
    }

    public static class HotSale {

        public String requestId;
        public long activityId;
        public String subTitle;
        public String activityUrl;
        public String mainTitleUrl;
        public List<SecKillHotSaleGoods> goodsList;
        /**
         * 热销商品绑定的索引
         */
        public int boundIndex;

        public int getGoodsSize() {
            List<SecKillHotSaleGoods> list = getNonNullList(goodsList);
            return list == null ? 0 : list.size();
        }

        public List<SecKillHotSaleGoods> getGoodsList() {
            return KMResSecKillHotSales.getGoodsList(goodsList, boundIndex);
        }
    }

    public static List<SecKillHotSaleGoods> getNonNullList(List<SecKillHotSaleGoods> goodsList) {
        if (goodsList == null) {
            return null;
        }
        // Removes every null entry from the given list in place and returns that same list, so the
        // caller's field changes too.
        goodsList.removeAll(Collections.singleton(null));
        return goodsList;
    }

    public static List<SecKillHotSaleGoods> getGoodsList(List<SecKillHotSaleGoods> goodsList, int boundIndex) {
        goodsList = getNonNullList(goodsList);
        // A null list or a zero bound gives a fresh empty list rather than null.
        if (goodsList == null || boundIndex == 0) {
            return new ArrayList<>();
        }
        // Caps the count at the list size: with 5 goods, boundIndex 3 yields the first 3 and
        // boundIndex 8 yields all 5; the result is a subList view backed by the stored list.
        int size = boundIndex >= goodsList.size() ? goodsList.size() : boundIndex;
        return goodsList.subList(0, size);
    }
}
