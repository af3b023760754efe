/*
 * Keeps the payload under a nested Data object whose two goods lists are set and read
 * independently. Nothing initializes either list, so each stays null until set.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

/**
 * 收藏及常购商品列表接口返回
 */
public class KMResCollectionList extends KMResBase {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Static nested, so it can be built on its own without a KMResCollectionList instance.
     */
    public static class Data {
        private List<KMGoodsList> collectionList;

        private List<KMGoodsList> purchaseList;

        public List<KMGoodsList> getCollectionList() {
            return collectionList;
        }

        public void setCollectionList(List<KMGoodsList> collectionList) {
            this.collectionList = collectionList;
        }

        public List<KMGoodsList> getPurchaseList() {
            return purchaseList;
        }

        public void setPurchaseList(List<KMGoodsList> purchaseList) {
            this.purchaseList = purchaseList;
        }
    }

}
