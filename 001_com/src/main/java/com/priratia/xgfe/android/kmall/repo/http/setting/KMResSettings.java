package com.priratia.xgfe.android.kmall.repo.http.setting;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

/**
 * The account settings the settings page shows: phone binding, the pay-password reminder and the
 * pages for logoff and invoices.
 */
public class KMResSettings extends KMResBase {

    @SerializedName("data")
    public Data data;

    public static class Data {
        @SerializedName("hasBindTel")
        public boolean hasBindTel;

        @SerializedName("showBalancePwdRemind")
        public boolean showBalancePwdRemind;

        @SerializedName("logoffUrl")
        public String logoffUrl;

        @SerializedName("uniformInvoiceService")
        public String uniformInvoiceService;
    }
}
