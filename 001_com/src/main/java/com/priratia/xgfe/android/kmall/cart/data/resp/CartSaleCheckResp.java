package com.priratia.xgfe.android.kmall.cart.data.resp;

import java.util.List;

/**
 * The sale check of the cart's goods: a title to show when some can't be sold, the goods and suits
 * concerned, and a tag to search for similar goods.
 */
public class CartSaleCheckResp {

    public Data data;

    public static class Data {
        public String title;
        public String similarTag;
        public List<Long> disableGoodsList;
        public List<Long> disableSuitList;
        public Long reportWarehouseId;

        public String getTitle() {
            return title;
        }

        public String getSimilarTag() {
            return similarTag;
        }

        public List<Long> getDisableGoodsList() {
            return disableGoodsList;
        }

        public List<Long> getDisableSuitList() {
            return disableSuitList;
        }

        public Long getReportWarehouseId() {
            return reportWarehouseId;
        }
    }
}
