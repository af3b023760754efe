/*
 * Wraps a goods-list response whose data holds a list of KMSpuDetail plus a KMPage for paging, on
 * top of what KMResBase carries. The toString methods nest, so printing the response prints data
 * together with its goodsList and page.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMResSpuDetail extends KMResBase {

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * No field is initialised, so each stays null until it is set.
     */
    public static class Data {
        public List<KMSpuDetail> goodsList;
        /**
         * 分页
         */
        public KMPage page;

        public List<KMSpuDetail> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<KMSpuDetail> goodsList) {
            this.goodsList = goodsList;
        }

        public KMPage getPage() {
            return page;
        }

        public void setPage(KMPage page) {
            this.page = page;
        }

        @Override
        public String toString() {
            return "Data{"
                    + "goodsList=" + goodsList
                    + ", page=" + page
                    + '}';
        }
    }

    @Override
    public String toString() {
        return "KMResSpuDetail{"
                + "data=" + data
                + '}';
    }
}
