/*
 * Gson binds the reply's data.orderList to a list of unpaid orders, each carrying only its id and
 * order number under their SerializedName keys.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The buyer's orders still waiting for payment.
 */
public class KMResUnpayOrderList extends KMResBase {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("orderList")
        public List<NWUnpayOrder> orderList;
    }

    /**
     * Read through getId and getOrderNo; an absent id stays 0.
     */
    public static class NWUnpayOrder {
        @SerializedName("id")
        public long id;

        @SerializedName("orderNo")
        public String orderNo;

        public long getId() {
            return id;
        }

        public String getOrderNo() {
            return orderNo;
        }
    }
}
