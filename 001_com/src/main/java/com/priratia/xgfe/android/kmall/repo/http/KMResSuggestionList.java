/*
 * Response model whose data block pairs a list of KMGoodsList entries with one KMPage. The public
 * fields and the getters and setters read and write the same state, so callers may use either.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

public class KMResSuggestionList extends KMResBase{
    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        public List<KMGoodsList> goodsList;
        public KMPage page;

        public List<KMGoodsList> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<KMGoodsList> goodsList) {
            this.goodsList = goodsList;
        }

        public KMPage getPage() {
            return page;
        }

        public void setPage(KMPage page) {
            this.page = page;
        }
    }
}
