/*
 * Holds the decoded reply of a prepay check: a KMResBase subclass whose "data" key is mapped by
 * Gson into the nested Data object, which carries the prepay type, the usePrepay and needPay
 * values, the balance and a description. Gson fills the annotated fields by key, and the getters
 * and setters only read and replace them.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.prepay;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

public class KMResPrepayCheck extends KMResBase {
    /**
     * Shared by every instance and passed to each PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stays null when the reply has no "data" key, so getData can return null.
     */
    @SerializedName("data")
    private Data data;

    public KMResPrepayCheck() {
        // When PatchProxy.isSupport returns true the call is handed to accessDispatch; either way
        // the constructor sets no fields.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "065debaa4fe6db8063882d91c71c25b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "065debaa4fe6db8063882d91c71c25b6", new Class[0], Void.TYPE);
        }
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * An Integer, so a missing key leaves null rather than 0.
         */
        @SerializedName("prepayType")
        private Integer prepayType;

        @SerializedName("usePrepay")
        private String usePrepay;

        /**
         * Kept as a String, so any arithmetic on it needs parsing first.
         */
        @SerializedName("needPay")
        private String needPay;

        @SerializedName("balance")
        private String balance;

        @SerializedName("prepayDesc")
        private String prepayDesc;

        public Data() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c65f212f554edf152e6d71982162fdcc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c65f212f554edf152e6d71982162fdcc", new Class[0], Void.TYPE);
            }
        }

        public Integer getPrepayType() {
            return prepayType;
        }

        public void setPrepayType(Integer prepayType) {
            this.prepayType = prepayType;
        }

        public String getUsePrepay() {
            return usePrepay;
        }

        public void setUsePrepay(String usePrepay) {
            this.usePrepay = usePrepay;
        }

        public String getNeedPay() {
            return needPay;
        }

        public void setNeedPay(String needPay) {
            this.needPay = needPay;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getPrepayDesc() {
            return prepayDesc;
        }

        public void setPrepayDesc(String desc) {
            this.prepayDesc = desc;
        }
    }
}
