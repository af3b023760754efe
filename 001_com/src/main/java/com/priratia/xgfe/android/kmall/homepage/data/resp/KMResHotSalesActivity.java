/*
 * Response for the hot-sales area. Data holds one large HotSales card with its own goods list,
 * plus a list of smaller Tile activities, each with an image, titles, an activity id and a link.
 * Every class here is a plain holder. Data exposes its two parts through getters and setters,
 * while the nested card types use public fields read directly.
 */
package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.math.BigDecimal;
import java.util.List;

public class KMResHotSalesActivity extends KMResBase {

    public static ChangeQuickRedirect changeQuickRedirect;
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Tile {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String imgUrl;
        public String mainTitle;
        public String subTitle;
        public long activityId; // 活动id
        public String activityUrl;
    }

    public static class HotSaleGoods {
        public static ChangeQuickRedirect changeQuickRedirect;

        public long csuCode; // 商品编码
        public String picUrl; // 商品图片
        /**
         * BigDecimal keeps the price exact, avoiding binary floating-point rounding of amounts
         * such as 0.1.
         */
        public BigDecimal salesPrice; // 销售价格
    }

    public static class HotSales {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String mainTitleUrl;
        public String subTitle;
        public long activityId; // 热卖活动id
        public String activityUrl; // 跳转链接
        public List<HotSaleGoods> goodsList;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        private HotSales hotSales; //大卡片

        public HotSales getHotSales() {
            return hotSales;
        }

        public void setHotSales(HotSales hotSales) {
            this.hotSales = hotSales;
        }

        private List<Tile> activities; //小卡片

        public List<Tile> getActivities() {
            return activities;
        }

        public void setActivities(List<Tile> activities) {
            this.activities = activities;
        }
    }
}
