/*
 * Gson fills this from the create-order reply, with the order at data.order and each field bound
 * by its SerializedName key. Renaming a Java field leaves the wire format alone, but changing a
 * key string stops that field from parsing. Callers reach the order through getData().getOrder().
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

/**
 * Answer to the create-order request: the order made, with how it is to be paid.
 */
public class KMResCreateOrder extends KMResBase {

    @SerializedName("data")
    public Data data;

    /**
     * Null when the reply carries no data key, so check it before calling getOrder().
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("order")
        public NWOrder order;

        public NWOrder getOrder() {
            return order;
        }
    }

    public static class NWOrder {
        @SerializedName("id")
        public long id;

        @SerializedName("orderNo")
        public String orderNo;

        /**
         * Stays 0 when the key is absent, since Gson keeps a primitive's default; id and
         * resultCode behave the same way.
         */
        @SerializedName("paymentType")
        public int paymentType;

        @SerializedName("resultCode")
        public int resultCode;

        @SerializedName("resultMsg")
        public String resultMsg;

        /** Set when the order was split into several; they are then paid together. */
        @SerializedName("orderNos")
        public String orderNos;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public int getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(int paymentType) {
            this.paymentType = paymentType;
        }
    }
}
