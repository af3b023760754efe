package com.priratia.xgfe.android.kmall.repo.http;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reasons a buyer may pick from when cancelling an order.
 */
public class KMResOrderCancelReasonList extends KMResBase {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("cancelExcuseList")
        public List<String> cancelExcuseList;

        public List<String> getCancelExcuseList() {
            return cancelExcuseList;
        }
    }
}
