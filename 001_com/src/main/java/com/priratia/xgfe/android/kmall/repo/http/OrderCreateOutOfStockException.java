/*
 * An ApiException that also carries the order which failed to be created for lack of stock, with
 * that order's goods list. The message, code and detail go to the superclass, and callers reach
 * the goods through getData().getOrder().getGoodsList(), each step of which may be null.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.util.List;

public class OrderCreateOutOfStockException extends ApiException {
    /**
     * Being transient, this field is skipped by Java serialization, so a serialized and restored
     * exception has null data.
     */
    private transient Data data;

    public OrderCreateOutOfStockException(String errMsg, int errCode, String errDetail, Data data) {
        super(errMsg, errCode, errDetail);
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static class Data {

        private ErrorOrder order;

        public ErrorOrder getOrder() {
            return order;
        }

        public void setOrder(ErrorOrder order) {
            this.order = order;
        }
    }

    public static class ErrorOrder extends KMResCreateOrder.NWOrder {

        private List<KMDetailBase4Order> goodsList;

        public List<KMDetailBase4Order> getGoodsList() {
            return goodsList;
        }

        public void setGoodsList(List<KMDetailBase4Order> goodsList) {
            this.goodsList = goodsList;
        }
    }

}
