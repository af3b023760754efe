/*
 * Models the order list response. It extends KMResBase with data, which holds the orders of one
 * page, the paging info, the merge-pay and service flags, and the arrears amount and title. Gson
 * fills the public fields directly, and the getters and setters read and write the same fields.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderlist;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.repo.http.KMPage;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.math.BigDecimal;
import java.util.List;

public class KMResOrderList extends KMResBase {

    public static ChangeQuickRedirect changeQuickRedirect;

    public Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Every field here is null or false when its key is absent, so orderList, page and arrears
     * need null checks. arrears is a BigDecimal, which keeps the amount exact. Compare it with
     * compareTo, because equals also compares scale and treats 1.0 and 1.00 as different.
     */
    public static class Data {

        public static ChangeQuickRedirect changeQuickRedirect;

        public List<NWOrderItem> orderList;

        public KMPage page;

        /**
         * A missing key leaves this false, so merge payment counts as allowed unless the server
         * sends true.
         */
        public boolean mergePayDisabled;

        @SerializedName("showService")
        public boolean showService;

        public String arrearsTitle;

        public String getArrearsTitle() {
            return arrearsTitle;
        }

        public void setArrearsTitle(String arrearsTitle) {
            this.arrearsTitle = arrearsTitle;
        }

        public List<NWOrderItem> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<NWOrderItem> orderList) {
            this.orderList = orderList;
        }

        public KMPage getPage() {
            return page;
        }

        public void setPage(KMPage page) {
            this.page = page;
        }

        public boolean isMergePayDisabled() {
            return mergePayDisabled;
        }

        public void setMergePayDisabled(final boolean mergePayDisabled) {
            this.mergePayDisabled = mergePayDisabled;
        }

        /** What the buyer owes; the older order list shows it above the orders when above zero. */
        public BigDecimal arrears;
    }
}
